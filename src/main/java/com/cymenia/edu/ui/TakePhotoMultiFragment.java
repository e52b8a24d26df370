/*
 * Lets the user build a three-column grid of photos, taken with the camera or picked from the
 * gallery, then view them full screen or delete them, and returns the photos' URLs as one
 * comma-joined string. The grid adapter's CustomPhotoData list is the working copy. Before the
 * camera or gallery opens, the base class's mSelectList is rebuilt from that list. When the picker
 * returns, notifySelectList turns the returned LocalMedia back into grid items. The nested
 * CustomXPopupImageLoader lets the full-screen viewer load both local files and network URLs.
 */
package com.cymenia.edu.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaltanex.commonres.utils.DisplayUtil;
import com.jaltanex.commonres.widget.decoration.RecyclerViewItemDecoration;
import com.jaltanex.commonsdk.event.GlobalEvent;
import com.bumptech.glide.Glide;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.ArmsUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.cymenia.edu.R;
import com.cymenia.edu.app.base.MyPictureBaseFragment;
import com.cymenia.edu.bean.data.CustomPhotoData;
import com.cymenia.edu.ui.adapter.TakePhotoGridAdapter;
import com.cymenia.edu.utils.GlideImageFactory;
import com.cymenia.edu.utils.MySelectPictureUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Works on LocalMedia picker results through MyPictureBaseFragment, which owns mSelectList and the
 * camera, gallery and sheet-dialog flow.
 */
public class TakePhotoMultiFragment extends MyPictureBaseFragment<LocalMedia> {

    @BindView(R.id.m_recycleView)
    RecyclerView mRecycleView;

    /**
     * Created in initData, so every method that uses it (clearListAndNotifyData, notifySelectList,
     * openCamera, openGallery) needs initData to have run first; getUpImagUrls alone checks for
     * null.
     */
    private TakePhotoGridAdapter mImgAdapter;

    private int mStartCarmeaKey = -1;

    private ImageLoader mImageLoader;              //Arms 图片管理器
    private AppManager mAppManager;                //Arms 管理当前应用中所有存活的Activity

    /**
     * Handed to the adapter once, in initData.
     */
    private int selectMax = 9;//拍照时最多拍照数量

    public static TakePhotoMultiFragment newInstance() {
        TakePhotoMultiFragment fragment = new TakePhotoMultiFragment();
        return fragment;
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Kept from the Arms app component when the fragment's component is set up.
        mImageLoader = appComponent.imageLoader();
        mAppManager = appComponent.appManager();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_take_photo, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // The three callbacks wire up the grid: the add tile opens the sheet dialog, tapping a
            // photo opens the full-screen viewer, and delete removes an entry from mSelectList by
            // position.
            mImgAdapter = new TakePhotoGridAdapter(getMyActivity(), new TakePhotoGridAdapter.onAddPicClickListener() {
                @Override
                public void onAddPicClick() {
                    addPickClick();
                }
            }, new TakePhotoGridAdapter.onShowPicClickListener() {
                @Override
                public void onShowPicClick(int position, ImageView imageView) {
                    try {
                        // Converts the grid items into the list the viewer pages through, so the
                        // tapped position selects the same photo in the viewer.
                        List<Object> mGlobalPhotoWatchingList = CustomPhotoData.disposeImageList(mImgAdapter.getData());
                        new XPopup.Builder(getMyActivity()).asImageViewer(imageView, position, mGlobalPhotoWatchingList, new OnSrcViewUpdateListener() {
                            @Override
                            public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                            }
                        }, new CustomXPopupImageLoader()).show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, new TakePhotoGridAdapter.onDeletePicClickListener() {
                @Override
                public void onDeletePicClick(int position) {
                    try {
                        // The position comes from the adapter; an index outside mSelectList
                        // throws, and the catch prints the stack trace.
                        mSelectList.remove(position);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            // Three columns, so for example seven photos fill two full rows and one cell of a
            // third.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            mRecycleView.setLayoutManager(layoutManager);
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);
            // Adds a transparent divider that only spaces the cells: 15dp between columns and 5dp
            // between rows, converted to pixels for this device.
            AppCompatActivity activity = getMyActivity();
            //垂直和水平间距设置
            mRecycleView.addItemDecoration(new RecyclerViewItemDecoration
                                                   .Builder(activity)
                                                   .gridHorizontalSpacing(DisplayUtil.dip2px(getMyActivity().getApplicationContext(), 15))
                                                   .gridVerticalSpacing(DisplayUtil.dip2px(getMyActivity().getApplicationContext(),5))
                                                   .color(ContextCompat.getColor(activity, R.color.color_00000000))
                                                   .create());
            mRecycleView.setHasFixedSize(true);
            // Turns off nested scrolling so the grid does not scroll on its own when placed inside
            // a parent scroll container.
            mRecycleView.setNestedScrollingEnabled(false);
            mRecycleView.setAdapter(mImgAdapter);
            mImgAdapter.notifyDataSetChanged();
            // The limit is read here only, so setTakeMaxPhoto changes what the adapter gets only
            // if it is called before initData.
            mImgAdapter.setSelectMax(selectMax);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    public void setStartCarmeaKey(int startCarmeaKey) {
        mStartCarmeaKey = startCarmeaKey;
    }

    /**
     * Opens the base class's sheet dialog; any exception while showing it is caught and printed.
     */
    public void addPickClick(){
        try {
            showSheetDialog();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void openCamera() {
        // Rebuilds mSelectList from what the grid shows now, so the base camera flow starts from
        // the current photos, including any deleted from the grid.
        mSelectList = CustomPhotoData.disposeLocalMediaList(mImgAdapter.getData());
        super.openCamera();
    }

    @Override
    public void openGallery() {
        // Same sync as openCamera, done before the gallery opens.
        mSelectList = CustomPhotoData.disposeLocalMediaList(mImgAdapter.getData());
        super.openGallery();
    }

    /**
     * 获取上传图片地址
     */
    public String getUpImagUrls(){
        // Joins each grid item's net URL with commas and no trailing comma: items a, b, c give
        // "a,b,c". An empty grid or an adapter not yet created gives "".
        if(mImgAdapter != null){
            List<CustomPhotoData> uploadImgList = mImgAdapter.getData();
            //先判断数据可行性
            if(uploadImgList != null && uploadImgList.size() != 0){
                StringBuffer updataUrl = new StringBuffer();
                for(int i = 0; i< uploadImgList.size(); i++){
                    updataUrl.append("" + uploadImgList.get(i).getNetUrl());
                    if(i != uploadImgList.size() -1){
                        updataUrl.append(",");
                    }
                }
                return updataUrl.toString();
            }
        }
        return "";
    }


    @Override
    protected void receiveEvent(GlobalEvent event) {
        super.receiveEvent(event);
    }

    /**
     * Empties the grid by giving the adapter a new empty list; initData must have created the
     * adapter first.
     */
    public void clearListAndNotifyData(){
        mImgAdapter.setNewData(new ArrayList<>());
        mImgAdapter.notifyDataSetChanged();
    }

    public void setTakeMaxPhoto(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Turns the picker's result into grid items. The output follows the order of result, and any
     * grid item whose LocalMedia is not in result is dropped.
     */
    @Override
    public void notifySelectList(List<LocalMedia> result) {
        List<CustomPhotoData> imgList = mImgAdapter.getData();
        List<CustomPhotoData> mCustomPhotoList = new ArrayList<>();
        for(LocalMedia entryItem : result){
            //已有的图片直接复用，否则新建一项
            CustomPhotoData matchedItem = null;
            if(imgList != null && imgList.size() > 0){
                for(CustomPhotoData item : imgList){
                    // Matches by object identity, not by path, so an item is reused only when the
                    // picker returns the very LocalMedia object the grid already holds.
                    if(item.getLocalMedia() == entryItem){
                        matchedItem = item;
                        break;
                    }
                }
            }
            if(matchedItem != null){
                mCustomPhotoList.add(matchedItem);
            }else{
                CustomPhotoData mGlobalPhotoData = new CustomPhotoData();
                mGlobalPhotoData.setLocalMedia(entryItem);
                // A new entry starts with its local media path as netUrl, and getUpImagUrls
                // reports that path for it.
                mGlobalPhotoData.setNetUrl(MySelectPictureUtil.getLocalMediaPath(entryItem));
                mCustomPhotoList.add(mGlobalPhotoData);
            }
        }
        // Replaces the adapter's list in one call with the rebuilt list.
        mImgAdapter.setNewInstance(mCustomPhotoList);
    }

    /**
     * 用于自定义ImageLoader的实现
     */
    public static class CustomXPopupImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, Object uri, ImageView imageView) {
            // If a file exists at the path given by uri's string form, Glide loads it directly;
            // otherwise uri is treated as a network address and goes through the app's Arms image
            // loader, using a config from GlideImageFactory.
            Timber.e("打印 url" + uri);
            Context context = imageView.getContext();
            File mImageFile = new File("" + uri);
            if(mImageFile.exists()){
                //代表本地
                Glide.with(context).load(mImageFile).into(imageView);
            }else{
                //代表网络
                ImageLoader mImageLoader = ArmsUtils.obtainAppComponentFromContext(imageView.getContext()).imageLoader();
                mImageLoader.loadImage(context, GlideImageFactory.createImageConfig(imageView, "" + uri));
            }
        }

        @Override
        public File getImageFile(Context context, Object uri) {
            File mImgFile = null;
            try{
                // Blocks the calling thread until Glide finishes the download. On any exception
                // the stack trace is printed and null is returned.
                mImgFile = Glide.with(context).downloadOnly().load(uri).submit().get();
            }catch (Exception e){
                e.printStackTrace();
            }
            return mImgFile;
        }
    }

}
