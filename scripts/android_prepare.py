#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (exec-maven-plugin).

Maven puts no AAR on a class path, so this script:
  1. unpacks each AAR that maven-dependency-plugin copied to <build>/aars/{main,test}: its classes.jar and
     libs/*.jar go into <build>/classes (test AARs into <build>/test-classes);
  2. compiles every AAR's res/ and the app's src/main/res with aapt2 and links them, with src/main/assets and
     src/main/AndroidManifest.xml, against Debian's framework-res.apk into <build>/app.ap_;
  3. writes R.java for com.cymenia.edu and, through --extra-packages, for com.jaltanex.commonsdk and every
     library package (library classes call their own R) into <build>/generated-sources/r.
"""
import glob
import hashlib
import os
import shutil
import subprocess
import sys
import zipfile

base, build, framework = sys.argv[1], sys.argv[2], sys.argv[3]
APP_PACKAGE = 'com.cymenia.edu'
EXTRA_PACKAGES = ['com.jaltanex.commonsdk']
work = os.path.join(build, 'android')
os.makedirs(work, exist_ok=True)


def unpack(aar, classes_dir):
    """Extracts the AAR's jars into classes_dir; returns (package, res dir or None)."""
    name = os.path.splitext(os.path.basename(aar))[0]
    out = os.path.join(work, 'aar', name)
    stamp = os.path.join(out, '.done')
    if not os.path.exists(stamp):
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        open(stamp, 'w').close()
    jars = [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar'))
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith('/') or entry.startswith('META-INF/'):
                        continue
                    target = os.path.join(classes_dir, entry)
                    if not os.path.exists(target):
                        z.extract(entry, classes_dir)
    package = None
    manifest = os.path.join(out, 'AndroidManifest.xml')
    if os.path.exists(manifest):
        text = open(manifest, encoding='utf-8').read()
        start = text.find('package="')
        if start >= 0:
            package = text[start + 9:text.index('"', start + 9)]
    res = os.path.join(out, 'res')
    has_res = os.path.isdir(res) and any(os.scandir(res))
    return name, package, res if has_res else None


def aapt2_compile(res_dir, name):
    """Compiles one res directory into a zip of flat files, again only when its files changed."""
    digest = hashlib.sha1()
    for root, _, files in sorted(os.walk(res_dir)):
        for f in sorted(files):
            path = os.path.join(root, f)
            digest.update(path.encode())
            digest.update(str(os.path.getmtime(path)).encode())
    flat = os.path.join(work, 'flat', name + '.zip')
    stamp = flat + '.' + digest.hexdigest()
    if not os.path.exists(stamp):
        os.makedirs(os.path.dirname(flat), exist_ok=True)
        for old in glob.glob(flat + '*'):
            os.remove(old)
        run(['aapt2', 'compile', '--dir', res_dir, '-o', flat])
        open(stamp, 'w').close()
    return flat


def run(cmd):
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit('failed: ' + ' '.join(cmd[:3]))


classes = os.path.join(build, 'classes')
test_classes = os.path.join(build, 'test-classes')
os.makedirs(classes, exist_ok=True)
os.makedirs(test_classes, exist_ok=True)

libraries = []
for aar in sorted(glob.glob(os.path.join(build, 'aars', 'main', '*.aar'))):
    libraries.append(unpack(aar, classes))
main_aars = {os.path.basename(a) for a in glob.glob(os.path.join(build, 'aars', 'main', '*.aar'))}
for aar in sorted(glob.glob(os.path.join(build, 'aars', 'test', '*.aar'))):
    if os.path.basename(aar) not in main_aars:
        unpack(aar, test_classes)

flats = [aapt2_compile(res, name) for name, _, res in libraries if res]
app_res = os.path.join(base, 'src', 'main', 'res')
if os.path.isdir(app_res):
    flats.append(aapt2_compile(app_res, 'app'))

packages = sorted({p for _, p, res in libraries if p and res} | set(EXTRA_PACKAGES))
r_dir = os.path.join(build, 'generated-sources', 'r')
shutil.rmtree(r_dir, ignore_errors=True)
os.makedirs(r_dir)
cmd = ['aapt2', 'link', '-I', framework, '--manifest', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'),
       '--auto-add-overlay', '--no-version-vectors', '--java', r_dir,
       '--extra-packages', ':'.join(p for p in packages if p != APP_PACKAGE),
       '-o', os.path.join(build, 'app.ap_')]
assets = os.path.join(base, 'src', 'main', 'assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
for flat in flats:
    cmd += ['-R', flat]
run(cmd)
