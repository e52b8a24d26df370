/*
 * Lets a fragment pick images with PictureSelector, from the camera or the gallery, after getting
 * camera and storage permission where the Android version needs it. A subclass either shows the
 * sheet with showSheetDialog or calls applyPermission directly. applyPermission checks the
 * version, requests permissions on older releases, and then calls openCamera or openGallery; both
 * launch the selector with request code PictureConfig.CHOOSE_REQUEST. The result comes back
 * through onActivityResult, which logs each item, stores the list in mSelectList and hands it to
 * the subclass's notifySelectList. The stored list is passed back as preselected data on the next
 * launch, and the PictureCustomConfig in place at launch time sets media type, counts, mode, crop
 * and compression.
 */
package com.cymenia.edu.app.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.jaltanex.commonres.widget.dialog.ios.ActionSheetDialog;
import com.jaltanex.commonsdk.base.MySuportFragment;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.cymenia.edu.R;
import com.cymenia.edu.app.engine.GlideEngine;
import com.cymenia.edu.utils.GlobalPopupUtil;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 基于pictureSelector框架实现的图片选取类，
 * 同时自动申请权限，无需手动申请。
 * <p>
 * 注意所有继承它的子类如重写onActivityResult，都必须调用 super.onActivityResult(requestCode, resultCode, intent);
 * 避免结果的回调失效。
 */

public abstract class MyPictureBaseFragment<T extends LocalMedia> extends MySuportFragment {

    /**
     * Holds the last accepted result from onActivityResult and is handed to the selector as its
     * preselected items on every launch. The setter swaps the reference itself rather than copying
     * the elements.
     */
    public List<LocalMedia> mSelectList = new ArrayList<>();   //选中的多个图片

    /**
     * The permission popup shown most recently, kept so that a later denial can dismiss it before
     * showing a new one.
     */
    private BasePopupView mPermissionPopup;
    /**
     * These are mode values for applyPermission that choose camera or gallery. They are never
     * passed on as request codes, since both launches use PictureConfig.CHOOSE_REQUEST.
     */
    public static final int PERMISSION_OPEN_CAMERA = 3001;//开启相机
    public static final int PERMISSION_OPEN_GALLERY = 3002;//开启相册

    /**
     * Read each time openCamera or openGallery builds a selector, so a config set through
     * setmPictureCustomConfig applies from the next launch on. The camera reads only mimeType and
     * enableCrop from it and fixes single choice, compression on and quality 60 itself.
     */
    private PictureCustomConfig mPictureCustomConfig = new PictureCustomConfig();      //自定义配置信息


    /**
     * 开始选取图片方法
     *
     * @param permissionOpenCamera 打开方式：相机或相册
     * @note 所有使用此控件的子类必须使用此方法启动图片选取模块
     */
    protected void applyPermission(int permissionOpenCamera) {
        // From Android 11 (API R) on, nothing is requested here and the selector opens at once.
        // Below it, storage and camera permission are requested together first. A mode value other
        // than the two constants opens nothing on either path.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            if (permissionOpenCamera == PERMISSION_OPEN_GALLERY)
                openGallery();
            else if (permissionOpenCamera == PERMISSION_OPEN_CAMERA)
                openCamera();
        } else
            XXPermissions.with(getMyActivity())
                    .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                    .permission(Permission.CAMERA)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> List, boolean all) {
                            // Opens only when all requested permissions were granted. If only some
                            // were granted, for example camera but not storage, this callback
                            // opens nothing.
                            if (all) {
                                if (permissionOpenCamera == PERMISSION_OPEN_GALLERY)
                                    openGallery();
                                else if (permissionOpenCamera == PERMISSION_OPEN_CAMERA)
                                    openCamera();
                            }
                        }

                        @Override
                        public void onDenied(List<String> List, boolean never) {
                            //弹框销毁
                            if (null != mPermissionPopup && mPermissionPopup.isShow()) {
                                // Closes the earlier prompt first so that repeated denials do not
                                // stack popups. The field is then cleared so the new popup below
                                // takes its place.
                                mPermissionPopup.dismiss();
                                mPermissionPopup = null;
                            }

                            //被永久拒绝
                            if (never) {
                                // Permanently denied, so the system will no longer show its own
                                // prompt. Confirming therefore opens the app's permission settings
                                // for the denied list instead of asking again.
                                mPermissionPopup = GlobalPopupUtil.showResponsePopupSelect(
                                        getMyActivity(),
                                        "请跳转设置界面赋予相机权限和存储权限,以保证App能正常运行。"
                                        , new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                XXPermissions.startPermissionActivity(getMyActivity(), List);
                                            }
                                        });
                            } else {
                                // Denied this time only. Confirming calls applyPermission again
                                // with the same mode, so the request repeats for as long as the
                                // user keeps confirming.
                                mPermissionPopup = GlobalPopupUtil.showResponsePopupSelect(
                                        getMyActivity(),
                                        "请赋予相机权限和存储权限以保证App能正常运行。"
                                        , new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                applyPermission(permissionOpenCamera);
                                            }
                                        });
                            }
                        }
                    });
    }



    /**
     * 开启相机
     *
     */
    public void openCamera() {
        // 单独拍照
        PictureSelector.create(this)
                .openCamera(mPictureCustomConfig.mimeType)                       //全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_white_style)//主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                .imageEngine(GlideEngine.createGlideEngine())                //加载引擎
                .setPictureWindowAnimationStyle(new PictureWindowAnimationStyle())
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .isUseCustomCamera(false)// 是否使用自定义相机
                .closeAndroidQChangeWH(true) //解决部分手机拍照旋转的问题
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q()) //解决视频旋转的问题
                .selectionMode(PictureConfig.SINGLE)// 单选 or 多选
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .isEnablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isEnableCrop(mPictureCustomConfig.enableCrop)// 是否裁剪
                .isCompress(true)// 是否压缩
                .compressQuality(60)// 图片压缩后输出质量 0~ 100
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isOpenClickSound(false)// 拍照是否开启声音
                .selectionData(mSelectList)// 是否传入已选图片
                .cutOutQuality(90)// 裁剪输出质量 默认100
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 开启相册
     */
    public void openGallery() {
        // Unlike openCamera, the gallery takes its count limits, selection mode and compression
        // switch from mPictureCustomConfig. With the defaults in PictureCustomConfig that means
        // multiple choice of 1 to 9 images, no crop, and compression at quality 80. The 1:1 crop
        // ratio and the crop frame and grid only apply when enableCrop is true.
        PictureSelector.create(this)
                .openGallery(mPictureCustomConfig.mimeType)
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_white_style)//主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                .isWeChatStyle(false)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定义相机
                .setPictureWindowAnimationStyle(new PictureWindowAnimationStyle())// 自定义相册启动退出动画
                .maxSelectNum(mPictureCustomConfig.maxSelectNum)// 最大图片选择数量
                .minSelectNum(mPictureCustomConfig.minSelectNum)// 最小选择数量
                .maxVideoSelectNum(1) // 视频最大选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 取向
                .isOriginalImageControl(false)// 是否显示原图控制按钮
                .selectionMode(mPictureCustomConfig.selectionMode)// 单选or多选
                .isSingleDirectReturn(false)// 单选模式下是否直接返回
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .isEnablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isEnableCrop(mPictureCustomConfig.enableCrop)// 是否裁剪
                .isCompress(mPictureCustomConfig.compress)// 是否压缩
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .withAspectRatio(1, 1)// 裁剪比例
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isOpenClickSound(false)// 是否开启点击声音
                .selectionData(mSelectList)// 是否传入已选图片
                .isPreviewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cutOutQuality(90)// 裁剪输出质量 默认100
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }



    /**
     * 选择图片
     */
    public void showSheetDialog() {
        // Offers two items, shooting or picking from the album. Either one goes through
        // applyPermission, so permission handling runs before the selector opens.
        new ActionSheetDialog(getMyActivity())
                .builder()
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("拍摄", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                applyPermission(PERMISSION_OPEN_CAMERA);
                            }
                        })
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                applyPermission(PERMISSION_OPEN_GALLERY);
                            }
                        }).show();
    }

    public void showSheetDialog(String title) {
        // Shows the same two items as the no-argument version and follows the same permission
        // path.
        new ActionSheetDialog(getMyActivity())
                .builder()
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("拍摄", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                applyPermission(PERMISSION_OPEN_CAMERA);
                            }
                        })
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                applyPermission(PERMISSION_OPEN_GALLERY);
                            }
                        }).show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // super runs before the selection handling so that the parent's own result processing
        // still takes place.
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK together with CHOOSE_REQUEST is handled. A cancel or any other request
        // code leaves mSelectList unchanged and notifySelectList is not called.
        switch (resultCode){
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        // The library returns the list untyped, and it is cast to LocalMedia only
                        // for logging. The same list object is then stored and passed on.
                        List selectList = PictureSelector.obtainMultipleResult(intent);
                        for (LocalMedia media : (List<LocalMedia>) selectList) {
                            // Logs each item's compression, crop, original and Android Q paths
                            // along with its dimensions and size for diagnosis. Nothing here
                            // changes the items.
                            Log.i(TAG, "是否压缩:" + media.isCompressed());
                            Log.i(TAG, "压缩:" + media.getCompressPath());
                            Log.i(TAG, "原图:" + media.getPath());
                            Log.i(TAG, "是否裁剪:" + media.isCut());
                            Log.i(TAG, "裁剪:" + media.getCutPath());
                            Log.i(TAG, "是否开启原图:" + media.isOriginal());
                            Log.i(TAG, "原图路径:" + media.getOriginalPath());
                            Log.i(TAG, "Android Q 特有Path:" + media.getAndroidQToPath());
                            Log.i(TAG, "宽高: " + media.getWidth() + "x" + media.getHeight());
                            Log.i(TAG, "Size: " + media.getSize());

                        }
                        // Storing before notifying means a subclass reading getmSelectList inside
                        // notifySelectList already sees the new list. The next openCamera or
                        // openGallery call also preselects it.
                        setmSelectList(selectList);
                        notifySelectList(selectList);
                        break;
                }
                break;
        }
    }

    /**
     * Returns the live list, not a copy, so changes the caller makes carry into the next launch's
     * preselection.
     */
    public List<LocalMedia> getmSelectList() {
        return mSelectList;
    }

    public void setmSelectList(List<LocalMedia> mSelectList) {
        this.mSelectList = mSelectList;
    }

    /**
     * Replaces the whole config object, and it takes effect at the next openCamera or openGallery
     * call.
     */
    public void setmPictureCustomConfig(PictureCustomConfig mPictureCustomConfig) {
        this.mPictureCustomConfig = mPictureCustomConfig;
    }

    /**
     * 用户对图片选取合并处理回调方法
     * @param selectList 被选中的图片列表
     */
    public abstract void notifySelectList(List<T> selectList);

    /**
     * Mutable launch settings held in public fields. A caller changes the fields or sets a new
     * instance before opening the selector. The defaults are images only, multiple choice of 1 to
     * 9, compression on and crop off.
     */
    public static class PictureCustomConfig{
        /**
         * 图片模式
         */
        public int mimeType = PictureMimeType.ofImage();

        /**
         * 最大图片选择数量
         */
        public int maxSelectNum = 9;

        /**
         * 最小选择数量
         */
        public int minSelectNum = 1;

        /**
         * 图片模式(默认单选or多选)
         */
        public int selectionMode = PictureConfig.MULTIPLE;

        /**
         * 是否压缩
         */
        public boolean compress = true;

        /**
         * 是否拍照裁剪
         */
        public boolean enableCrop = false;

    }


    /**
     * Logs the same per-item details as onActivityResult, but through Timber, and writes one line
     * on cancel. It neither stores the result nor calls notifySelectList.
     */
    private static class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        public MyResultCallback() {
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            for (LocalMedia media : result) {
                Timber.i("是否压缩:" + media.isCompressed());
                Timber.i("压缩:" + media.getCompressPath());
                Timber.i("原图:" + media.getPath());
                Timber.i("是否裁剪:" + media.isCut());
                Timber.i("裁剪:" + media.getCutPath());
                Timber.i("是否开启原图:" + media.isOriginal());
                Timber.i("原图路径:" + media.getOriginalPath());
                Timber.i("Android Q 特有Path:" + media.getAndroidQToPath());
                Timber.i("宽高: " + media.getWidth() + "x" + media.getHeight());
                Timber.i("Size: " + media.getSize());
            }
        }

        @Override
        public void onCancel() {
            Timber.i("PictureSelector Cancel");
        }
    }
}
