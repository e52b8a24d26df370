/*
 * Fragment that shows a three-column photo grid driven by TakePhotoGridAdapter over a list of
 * CustomPhotoData. initData builds the adapter with its add, show and delete click listeners,
 * configures the RecyclerView and hands it mImageUrls. Configuration setters store values in
 * fields, and mIsDeleteStatus reaches the adapter only when initData reads it, so
 * setDeleteEnabledStatus must be called before the view data is initialised. notifySelectList
 * receives the media chosen in the picker and matches it against the adapter's items.
 */
package com.cymenia.edu.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaltanex.commonres.utils.DisplayUtil;
import com.jaltanex.commonres.widget.decoration.RecyclerViewItemDecoration;
import com.jaltanex.commonsdk.event.GlobalEvent;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.luck.picture.lib.entity.LocalMedia;
import com.cymenia.edu.R;
import com.cymenia.edu.app.base.MyPictureBaseFragment;
import com.cymenia.edu.bean.data.CustomPhotoData;
import com.cymenia.edu.ui.adapter.TakePhotoGridAdapter;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class TakePhotoFragment extends MyPictureBaseFragment<LocalMedia> {

    /**
     * Holds -1 until setStartCarmeaKey stores a value.
     */
    private int mStartCarmeaKey = -1;
    private ImageLoader mImageLoader;

    /**
     * Filled by the generated ButterKnife binding.
     */
    @BindView(R.id.m_recycleView)
    RecyclerView mRecycleView;

    private TakePhotoGridAdapter mImgAdapter;

    /**
     * Backing list given to the adapter through setNewInstance in initData.
     */
    private List<CustomPhotoData> mImageUrls = new ArrayList<>();

    /**
     * Defaults to 9. Replaced by setTakeMaxPhoto.
     */
    private int selectMax = 9;

    /**
     * Read once in initData, so later changes do not reach an adapter that already exists.
     */
    private boolean mIsDeleteStatus = true;

    public TakePhotoFragment() {

    }

    public static TakePhotoFragment newInstance() {
        TakePhotoFragment fragment = new TakePhotoFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        mImageLoader = appComponent.imageLoader();
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_take_photo, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        try {
            (mImgAdapter = new TakePhotoGridAdapter(getMyActivity(), new TakePhotoGridAdapter.onAddPicClickListener() {
                @Override
                public void onAddPicClick() {
                    addPickClick();
                }
            }, new TakePhotoGridAdapter.onShowPicClickListener() {
                @Override
                public void onShowPicClick(int position) {
                    try {
                        mImgAdapter.getNetUrlList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new TakePhotoGridAdapter.onDeletePicClickListener() {
                @Override
                public void onDeletePicClick(int position) {

                }
            })).setIsDeleteStatus(mIsDeleteStatus);
            // Three columns per row.
            GridLayoutManager mgr = new GridLayoutManager(getActivity(), 3);
            mRecycleView.setLayoutManager(mgr);
            mgr.setSmoothScrollbarEnabled(true);
            mgr.setAutoMeasureEnabled(true);
            AppCompatActivity context = getMyActivity();
            // 15 dp horizontal and 5 dp vertical gaps are converted to pixels, and the divider
            // colour resource is used for the spacing.
            mRecycleView.addItemDecoration(new RecyclerViewItemDecoration.Builder(context)
                    .gridHorizontalSpacing(DisplayUtil.dip2px(getMyActivity().getApplicationContext(), 15))
                    .gridVerticalSpacing(DisplayUtil.dip2px(getMyActivity().getApplicationContext(), 5))
                    .color(ContextCompat.getColor(context, R.color.color_00000000))
                    .create());
            mRecycleView.setHasFixedSize(true);
            // Nested scrolling is disabled so the grid moves with its scrolling parent instead of
            // scrolling on its own.
            mRecycleView.setNestedScrollingEnabled(false);
            mRecycleView.setAdapter(mImgAdapter);
            // The list is bound after the adapter is attached, followed by a full refresh.
            mImgAdapter.setNewInstance(mImageUrls);
            mImgAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addPickClick() {

    }

    public void setImageUrls(String imageUrls) {

    }

    public String getUpImagUrls() {
        return "";
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    public void setStartCarmeaKey(int mStartCarmeaKey) {
        this.mStartCarmeaKey = mStartCarmeaKey;
    }

    @Override
    protected void receiveEvent(GlobalEvent event) {
        super.receiveEvent(event);
    }

    @Override
    public void setData(Object data) {

    }

    /**
     * Redraws every cell. imgUrl is only written to the log.
     */
    public void notifyDataSetChanged(String imgUrl) {
        mImgAdapter.notifyDataSetChanged();
        Timber.e("打印  图片的 path" + imgUrl + " ------ 打印 type  ");
    }

    public void setDeleteEnabledStatus(boolean isDeleteStatus){
        mIsDeleteStatus = isDeleteStatus;
    }

    public void setTakeMaxPhoto(int takeCount){
        selectMax = takeCount;
    }

    @Override
    public void notifySelectList(List<LocalMedia> selectList) {
        try {
            List<CustomPhotoData> customPhotoDataList = mImgAdapter.getData();
            if(customPhotoDataList == null){
                customPhotoDataList = new ArrayList<>();
            }
            for(CustomPhotoData customPhotoData : customPhotoDataList){
                for(LocalMedia selectLocalMedia : selectList){
                    if(customPhotoData.getLocalMedia() == selectLocalMedia && !TextUtils.isEmpty(customPhotoData.getNetUrl())){
                        customPhotoData.setLocalMedia(selectLocalMedia);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
