/*
 * Wraps the default MMKV key-value store in a lazily created singleton. Writes pick the typed MMKV
 * overload, and reads return a fixed default when a key is absent. The store handle is a static
 * field set only by the private constructor, so every method depends on getInstance() having run
 * first.
 */
package com.cymenia.edu.utils;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.util.Collections;
import java.util.Set;

public class MMKV_Utils {
    /**
     * Set once by the constructor; the write, remove and contains methods return quietly when it
     * is null.
     */
    private static MMKV mv;
    private static MMKV_Utils mInstance;

    private MMKV_Utils() {
        mv = MMKV.defaultMMKV();
    }

    /**
     * The outer test skips the lock once the instance exists; the inner test stops two racing
     * threads from both constructing.
     */
    public static MMKV_Utils getInstance() {
         if (null == mInstance) {
             synchronized (MMKV_Utils.class) {
                 if (null == mInstance) {
                     mInstance = new MMKV_Utils();
                 }
             }
         }
         return mInstance;
    }

    public void encode(String key, Object value) {
        if (null == mv) {
            return;
        }

        // Dispatches on the runtime type so each boxed value reaches the matching MMKV overload.
        // Anything else, such as a Short 5, is stored as its toString() "5" and must be read back
        // with decodeString. A null value reaches toString() and throws.
        if (value instanceof String) {
            mv.encode(key, (String)value);
        } else if (value instanceof Integer) {
            mv.encode(key, (Integer)value);
        } else if (value instanceof Boolean) {
            mv.encode(key, (Boolean) value);
        } else if (value instanceof Float) {
            mv.encode(key, (Float) value);
        } else if (value instanceof Long) {
            mv.encode(key, (Long) value);
        } else if (value instanceof Double) {
            mv.encode(key, (Double) value);
        } else if (value instanceof byte[]) {
            mv.encode(key, (byte[]) value);
        } else {
            mv.encode(key, value.toString());
        }
    }

    public void encodeSet(String key, Set<String> set) {
        if (null == mv) {
            return;
        }

        mv.encode(key, set);
    }

    public void encodeParcelable(String key, Parcelable parcelable) {
        if (null == mv) {
            return;
        }

        mv.encode(key, parcelable);
    }

    /**
     * Missing keys read back as 0, so a stored 0 and an absent key look alike; check containskey
     * when the difference matters.
     */
    public Integer decodeInt(String key) {
        return mv.decodeInt(key, 0);
    }

    public Double decodeDouble(String key) {
        return mv.decodeDouble(key, 0.0D);
    }

    public Long decodeLong(String key) {
        return mv.decodeLong(key, 0L);
    }

    public Boolean decodeBoolean(String key) {
        return mv.decodeBool(key, false);
    }

    public Float decodeFloat(String key) {
        return mv.decodeFloat(key, 0.0F);
    }

    public byte[] decodeBytes(String key) {
        return mv.decodeBytes(key);
    }

    public String decodeString(String key) {
        return mv.decodeString(key, "");
    }

    public Set<String> decodeStringSet(String key) {
        return mv.decodeStringSet(key, Collections.emptySet());
    }

    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        if (null == mv) { return null; }
        // Absent keys yield null without calling decodeParcelable.
        if (!mv.containsKey(key)) {
            return null;
        }

        return mv.decodeParcelable(key, tClass);
    }

    public boolean containskey(String key) {
        if (null == mv) {
            return false;
        }

        return mv.contains(key);
    }

    public void removeKey(String key) {
        if (null == mv) {
            return;
        }

        mv.removeValueForKey(key);
    }

    public void clearAll() {
        if (null == mv) {
            return;
        }

        mv.clearAll();
    }
}
