/*
 * Lets a teacher create a new class or edit an existing one by entering a name and uploading a
 * picture. Edit mode is on whenever mMineClassData is non-null, and only a sticky event with code
 * 30100 sets it. That field decides the toolbar title, whether the name and image are pre-filled,
 * and whether submit calls the add or the update endpoint. Picking a photo through the inherited
 * picker calls notifySelectList, which works out a local file path and uploads it at once. The URL
 * the server returns is stored in mSelectImageUrl and sent later with the submit request. After a
 * successful submit a confirm popup appears, and closing it pops this fragment and posts a
 * GlobalEvent with code 30101.
 */
package com.cymenia.edu.ui.teacher.mine_class;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltanex.commonres.image_engine.config.CommonImageConfigImpl;
import com.jaltanex.commonsdk.event.GlobalEvent;
import com.jaltanex.commonsdk.event.GlobalStickyEvent;
import com.jaltanex.commonsdk.utils.CommonUtils;
import com.jaltanex.commonsdk.utils.RxUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.ArmsUtils;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.cymenia.edu.R;
import com.cymenia.edu.app.base.MyPictureBaseFragment;
import com.cymenia.edu.bean.response.ClassData;
import com.cymenia.edu.bean.response.GlobalResponseData;
import com.cymenia.edu.bean.response.UserInfo;
import com.cymenia.edu.ui.TakePhotoFragment;
import com.cymenia.edu.ui.api.AiSports_Teacher_Service;
import com.cymenia.edu.ui.api.AiSports_User_Service;
import com.cymenia.edu.ui.api.DomainAPI;
import com.cymenia.edu.utils.GlideImageFactory;
import com.cymenia.edu.utils.GlobalDataParseHubUtil;
import com.cymenia.edu.utils.GlobalPopupUtil;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Typed with LocalMedia so the inherited picture picker hands its selections to notifySelectList
 * as LocalMedia lists.
 */
public class T_CreateMineClassFragment extends MyPictureBaseFragment<LocalMedia> {

    @BindView(R.id.m_fl_add_photo)
    RFrameLayout mFlAddPhoto;
    @BindView(R.id.m_iv_img_photo)
    RImageView mIvImgPhoto;
    @BindView(R.id.m_fl_show_photo)
    FrameLayout mFlShowPhoto;
    @BindView(R.id.m_et_class_name)
    REditText mEtClassName;
    @BindView(R.id.m_tv_teacher_select)
    RTextView mTvTeacherSelect;

    Gson mGson;
    ImageLoader mImageLoader;
    IRepositoryManager mRepositoryManager;
    RxErrorHandler mRxErrorHandler;

    /**
     * Server-side URL of the latest successful upload. It stays null until an upload succeeds, or
     * until submit copies in the existing avatar in edit mode.
     */
    private String mSelectImageUrl;
    /**
     * Null means create mode and non-null means edit mode. Only receiveStickyEvent assigns it.
     */
    private ClassData mMineClassData;
    /**
     * Ensures the name field is filled from mMineClassData once only. Without it, every later
     * visibility change would overwrite whatever the user has typed since.
     */
    private boolean mClassDataShown;



    public static T_CreateMineClassFragment newInstance() {
        T_CreateMineClassFragment fragment = new T_CreateMineClassFragment();
        return fragment;
    }

    /**
     * Every request here depends on these shared instances: uploads and submits use
     * mRepositoryManager, mGson and mRxErrorHandler. This must therefore run before any click can
     * trigger a request.
     */
    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        mGson = appComponent.gson();
        mImageLoader = appComponent.imageLoader();
        mRepositoryManager = appComponent.repositoryManager();
        mRxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.t_fragment_create_mine_class, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        hideParentSoftKeyborad(R.id.m_fl_container);

        // The picker is limited to exactly one image with compression on, so notifySelectList gets
        // at most one item and normally has a compressed path to use.
        PictureCustomConfig config = new PictureCustomConfig();
        config.minSelectNum = 1;
        config.maxSelectNum = 1;
        config.compress = true;
        config.selectionMode = PictureConfig.SINGLE;
        setmPictureCustomConfig(config);

        // The teacher label only shows the logged-in user's full name. It is never read back and
        // is not part of the submit body.
        UserInfo loginData = GlobalDataParseHubUtil.getLoginData(getMyActivity());
        mTvTeacherSelect.setText(loginData.getFullName());

    }

    private void loadTakePhotoFragment() {
        if (findChildFragment(TakePhotoFragment.class) == null) {
            loadRootFragment(R.id.m_fl_container, TakePhotoFragment.newInstance());
        }
    }

    @Override
    public void setData(Object o) {

    }

    /**
     * Runs on every visibility change, but the name field and image are applied from
     * mMineClassData only once, the first time it is available. In create mode this does nothing.
     */
    @Override
    public void onVisible() {
        super.onVisible();

        //显示班级
        if (!mClassDataShown && mMineClassData != null) {
            showMineClassData();
            mClassDataShown = true;
        }
    }

    @Override
    protected void receiveStickyEvent(GlobalStickyEvent stickyEvent) {
        // Only code 30100 is handled. Its payload is cast to ClassData, and a payload of another
        // type throws inside the try, so it is swallowed and the fragment stays in create mode.
        super.receiveStickyEvent(stickyEvent);

        try {
            int eventCode = stickyEvent.getCode();
            if (eventCode == 30100){
                    mMineClassData = (ClassData) stickyEvent.getData();

                    //移除粘性事件
                    EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Fills the name from the class data. A non-empty avatar swaps the add-photo placeholder for
     * the loaded image. An empty avatar keeps the placeholder showing, so the user must pick a
     * picture before submit will pass.
     */
    private void showMineClassData(){
        if (mMineClassData != null) {
            String classesName = mMineClassData.getClassesName();
            Timber.e("打印 班级 data " + mMineClassData);
            mEtClassName.setText(classesName);
            String avatar = mMineClassData.getAvatar();

            if (!TextUtils.isEmpty(avatar)) {
                mFlShowPhoto.setVisibility(View.VISIBLE);
                mFlAddPhoto.setVisibility(View.GONE);
                final ImageLoader imageLoader = ArmsUtils.obtainAppComponentFromContext(mContext).imageLoader();
                CommonImageConfigImpl commonImageConfig = GlideImageFactory.createImageConfig(mIvImgPhoto, avatar);
                imageLoader.loadImage(mContext, commonImageConfig);
            } else {
                mFlShowPhoto.setVisibility(View.GONE);
                mFlAddPhoto.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public String getToolbarTitle() {
        // The title follows the mode: the edit title when class data is present, otherwise the
        // create title.
        if (mMineClassData != null) return "编辑";
        return "新建班级";
    }

    /**
     * 选择照片后，显示界面
     *
     * @param selectList
     */
    @Override
    public void notifySelectList(List<LocalMedia> selectList) {
        // Only the first item is used. A null or empty list leaves the screen unchanged. The
        // placeholder is swapped out before the upload starts, so a failed upload leaves the photo
        // frame visible with its earlier image.
        if (selectList != null && selectList.size() > 0) {
            LocalMedia media = selectList.get(0);
            mFlAddPhoto.setVisibility(View.GONE);
            mFlShowPhoto.setVisibility(View.VISIBLE);

            // Path choice traced by flags: cut without compression takes the cut path; any
            // compressed item takes the compressed path (for example, cut=true and compressed=true
            // fails the first test and passes the second); otherwise the original path is used,
            // picked by SDK level.
            String path = "";
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//Android 10 原图地址不可用，请使用getAndroidQToPath()字段
                    path = media.getAndroidQToPath();
                } else {
                    path = media.getPath();
                }
            }

            //上传头像
            if (!TextUtils.isEmpty(path)) {
                upLoadUserAvatar(path);
            }
        }
    }

    private void upLoadUserAvatar(String path) {
        //上传到服务器
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part =
                MultipartBody.Part.createFormData(
                        "file",
                        file.getName(),
                        requestBody);
        Observable<JsonObject> observable = mRepositoryManager
                .obtainRetrofitService(AiSports_User_Service.class)
                .upLoadFile(part);
        RxUtils.applySchedulersNormal(this, "正在上传").apply(observable)
                .subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        try {
                            GlobalResponseData globalResponseData = mGson.fromJson(jsonObject, GlobalResponseData.class);
                            int code = globalResponseData.getCode();
                            if (code == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                // The server URL, not the local file path, is what createMineClass
                                // sends as the avatar.
                                mSelectImageUrl = globalResponseData.getData() + "";

                                mFlShowPhoto.setVisibility(View.VISIBLE);
                                mFlAddPhoto.setVisibility(View.GONE);

                                ImageLoader imageLoader = ArmsUtils.obtainAppComponentFromContext(mContext).imageLoader();
                                CommonImageConfigImpl commonImageConfig = GlideImageFactory.createImageConfig(mIvImgPhoto, mSelectImageUrl);
                                imageLoader.loadImage(mContext, commonImageConfig);
                            } else {
                                GlobalPopupUtil.showResponsePopupHint(getMyActivity(), globalResponseData.getMessage());
                            }
                        } catch (Exception e) {
                            // Parse failures are only printed. The user sees no message and
                            // mSelectImageUrl keeps its earlier value.
                            e.printStackTrace();
                        }
                    }
                });
    }


    @OnClick({R.id.m_fl_add_photo, R.id.m_fl_show_photo, R.id.m_tv_submit})
    public void onViewClicked(View view) {
        // Both photo frames reset the picker selection to a fresh empty list before opening the
        // sheet, so the picker never starts with an earlier choice ticked.
        List<LocalMedia> selectList = new ArrayList<>();
        switch (view.getId()) {
            case R.id.m_fl_add_photo:
                setmSelectList(selectList);
                showSheetDialog();
                break;
            case R.id.m_fl_show_photo:
                setmSelectList(selectList);
                showSheetDialog();
                break;
            //提交
            case R.id.m_tv_submit:
                // The double-click guard stops rapid taps from sending duplicate create or update
                // requests.
                if (CommonUtils.isFastDoubleClick()) return;
                createMineClass();
                break;
        }
    }

    /**
     * Checks run in order: the name must be non-empty; in edit mode with no new upload, the
     * class's current avatar is reused; then an image URL must exist. Example: editing a class
     * that has an avatar, without picking a new photo, fills mSelectImageUrl from that avatar and
     * passes.
     */
    private void createMineClass() {
        String stringClassName = mEtClassName.getText() + "";
        //判段班级名称
        if (TextUtils.isEmpty(stringClassName)) {
            showMessage("请输入班级名称");
            return;
        }
        //判断头像
        if (TextUtils.isEmpty(mSelectImageUrl) && mMineClassData != null) {
            mSelectImageUrl = mMineClassData.getAvatar();
        }
        if (TextUtils.isEmpty(mSelectImageUrl)) {
            showMessage("请选择班级图片");
            return;
        }
        Observable<JsonObject> observable = null;
        Map<String, Object> params = new HashMap<>();
        // Both branches build a JSON body from the map with Gson. Create sends avatar and
        // classesName. Update also sends classesId so the server knows which class to change.
        if (mMineClassData == null) {
            //ClassData(avatar=图片路径, classesId=班级id, classesName=班级名称)
            params.put("avatar", mSelectImageUrl);
            params.put("classesName", stringClassName);
            String mediaStr = mGson.toJson(params);
            observable = mRepositoryManager
                    .obtainRetrofitService(AiSports_Teacher_Service.class)
                    .classesAdd(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mediaStr));
        } else {
            //ClassData(avatar=图片路径, classesId=班级id, classesName=班级名称)
            params.put("avatar", mSelectImageUrl);
            params.put("classesId", mMineClassData.getClassesId());
            params.put("classesName", stringClassName);
            String mediaStr = mGson.toJson(params);
            observable = mRepositoryManager
                    .obtainRetrofitService(AiSports_Teacher_Service.class)
                    .classesUpdate(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mediaStr));
        }

        RxUtils.applySchedulersNormal(this, "").apply(observable)
                .subscribe(new ErrorHandleSubscriber<JsonObject>(mRxErrorHandler) {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        try {
                            GlobalResponseData globalResponseData =
                                    mGson.fromJson(jsonObject, GlobalResponseData.class);
                            int code = globalResponseData.getCode();
                            if (code == DomainAPI.GLOBAL_SUCCESS_CODE) {
                                // The success text follows the same mode test as the request, so
                                // editing reports a change and creating reports a new class.
                                String showToastStr = "";
                                if (mMineClassData != null) {
                                    showToastStr = "班级修改成功";
                                } else {
                                    showToastStr = "班级创建成功";
                                }
                                // Navigation sits in the dismiss callback rather than in
                                // onConfirm, so it runs however the popup is closed. The popup is
                                // destroyed on dismiss, so it is not reused.
                                new XPopup.Builder(getMyActivity())
                                        .isDestroyOnDismiss(true)
                                        .moveUpToKeyboard(false)
                                        .setPopupCallback(new SimpleCallback() {
                                            @Override
                                            public void onDismiss(BasePopupView popupView) {
                                                popAndRefresh();
                                            }
                                        })
                                        .asConfirm("提示", showToastStr, "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {

                                                    }
                                                }, null, true).show();
                            } else {
                                GlobalPopupUtil.showResponsePopupHint(getMyActivity(), globalResponseData.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Pops this fragment first, then posts a GlobalEvent with code 30101 and an empty payload. If
     * pop throws, the exception is printed and the event is not posted.
     */
    private void popAndRefresh(){
        try{
            pop();
            GlobalEvent event = new GlobalEvent<>(30101, "");
            EventBus.getDefault().post(event);
        }catch (Exception e){e.printStackTrace();}
    }
}
