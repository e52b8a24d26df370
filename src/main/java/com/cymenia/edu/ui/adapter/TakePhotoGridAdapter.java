/*
 * Shows picked photos in a grid, plus one add cell after the last photo while delete mode is on
 * and fewer than selectMax photos are held. getItemCount decides whether that cell exists,
 * getItemViewType marks the position equal to the data size as TYPE_CAMERA, and getItem returns
 * null there. convert wires the add cell to the add listener and each photo to preview and delete
 * listeners. Deleting edits the adapter's own data list, notifies the grid, then reports the
 * index.
 */
package com.cymenia.edu.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jess.arms.http.imageloader.glide.GlideArms;
import com.jess.arms.utils.ArmsUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.cymenia.edu.R;
import com.cymenia.edu.bean.data.CustomPhotoData;
import com.cymenia.edu.utils.GlideImageFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class TakePhotoGridAdapter extends BaseQuickAdapter<CustomPhotoData, BaseViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    /**
     * Maximum photo count; once the data holds this many, getItemCount drops the add cell.
     */
    private int selectMax = 9;
    private final Context mContext;
    private onAddPicClickListener mOnAddPicClickListener;
    private onDeletePicClickListener onDeletePicClickListener;
    private onShowPicClickListener onShowPicClickListener;
    //是否为删除状态
    private boolean mIsDeleteStatus = true;

    public TakePhotoGridAdapter(Context context, onAddPicClickListener mOnAddPicClickListener,
                                onShowPicClickListener onShowPicClickListener,
                                onDeletePicClickListener onDeletePicClickListener) {
        super(R.layout.rv_item_gv_take_photo, new ArrayList<>());
        this.mContext = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
        this.onShowPicClickListener = onShowPicClickListener;
        this.onDeletePicClickListener = onDeletePicClickListener;
    }

    /**
     * Only sets the flag; the item count, view types and delete buttons change when cells are next
     * bound or the adapter is refreshed.
     */
    public void setIsDeleteStatus(boolean isDeleteStatus) {
        this.mIsDeleteStatus = isDeleteStatus;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 photos and delete mode on, positions 0 to 2 are TYPE_PICTURE and position 3 is
        // TYPE_CAMERA; with delete mode off every position is TYPE_PICTURE.
        if (mIsDeleteStatus && isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomPhotoData item) {
        try {
            List<CustomPhotoData> list = getData();
            // The position is read at bind time and captured by the click handlers below, so it
            // stays right only while rows are rebound after each change.
            int itemPos = helper.getAdapterPosition();
            ImageView mImg = helper.getView(R.id.iv_fiv);
            LinearLayout ll_del = helper.getView(R.id.ll_del_img);
            if (getItemViewType(itemPos) == TYPE_CAMERA) {
                mImg.setImageResource(R.drawable.iv_take_photo_addimg_2x);
                mImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnAddPicClickListener != null) {
                            mOnAddPicClickListener.onAddPicClick();
                        }
                    }
                });
                ll_del.setVisibility(View.GONE);
            } else if (getItemViewType(itemPos) == TYPE_PICTURE) {
                ll_del.setVisibility(View.VISIBLE);
                ll_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            int index = itemPos;
                            // Skips NO_POSITION (-1) and any index the list no longer has.
                            if (index != RecyclerView.NO_POSITION && list.size() > index) {
                                // Removes from the backing list directly. The listener then
                                // receives the removed index, and the list is already one shorter.
                                // A full grid gets its add cell back at the end.
                                list.remove(index);
                                notifyItemRemoved(index);
                                // With selectMax 9, the list held 9 photos and no add cell; after
                                // the removal it holds 8, and 8 + 1 == 9, so the add cell comes
                                // back at position 8.
                                if (list.size() + 1 == selectMax) {
                                    notifyItemInserted(list.size());
                                }
                                // Rebinds the cells from the removed index on so their handlers
                                // capture their new, shifted positions; without this a later tap
                                // would act on the wrong photo.
                                notifyItemRangeChanged(index, list.size());
                                if (onDeletePicClickListener != null) {
                                    onDeletePicClickListener.onDeletePicClick(index);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                mImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onShowPicClickListener != null) {
                            onShowPicClickListener.onShowPicClick(itemPos);
                            // Both overloads are called; their default bodies do nothing, so a
                            // listener overrides only the one it needs.
                            onShowPicClickListener.onShowPicClick(itemPos, mImg);
                        }
                    }
                });

                String mPath = item.getNetUrl();
                Timber.e("上传成功的图片地址:" + mPath);
                // A null path makes the File constructor throw, which the outer catch absorbs,
                // leaving the cell without an image.
                File mFile = new File(mPath);
                //本地存在直接显示，未存在要下载显示
                if (mFile.exists()) {
                    GlideArms.with(mContext).load(mFile).into(mImg);
                } else {
                    ArmsUtils.obtainAppComponentFromContext(mContext).imageLoader()
                            .loadImage(mContext, GlideImageFactory.createImageConfig(mImg, mPath));
                }
            }
            // Outside delete mode the delete button is hidden on every cell, overriding the
            // VISIBLE set above.
            if (!mIsDeleteStatus){ll_del.setVisibility(View.GONE);}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否是添加按钮
     */
    private boolean isShowAddItem(int position) {
        List<CustomPhotoData> mData = getData();
        int size = mData.size() == 0 ? 0 : mData.size();
        return position == size;
    }

    @Override
    public int getItemCount() {
        List<CustomPhotoData> mData = getData();
        if (mData == null) {
            return 1;
        }

        // With selectMax 9 and delete mode on, 5 photos give 6 cells and 9 photos give 9; with
        // delete mode off, a non-null list gives exactly its size.
        if (mData.size() < selectMax && mIsDeleteStatus) {
            return mData.size() + 1;
        } else {
            return mData.size();
        }
    }

    @Override
    public CustomPhotoData getItem(int position) {
        List<CustomPhotoData> mData = getData();
        // Guards the add cell's position, returning null instead of reading past the data; convert
        // reads the item only on the photo path.
        if (position >= mData.size()) {
            return null;
        }
        return super.getItem(position);
    }

    /**
     * 获取选中的本地图片List
     */
    public List<LocalMedia> getSelectLocalMediaList() {
        // Builds a new list in grid order with one entry per stored photo; the add cell
        // contributes nothing.
        List<LocalMedia> selectedList = new ArrayList<>();
        List<CustomPhotoData> mData = getData();
        if (mData != null) {
            for (CustomPhotoData item : mData) {
                selectedList.add(item.getLocalMedia());
            }
        }
        return selectedList;
    }

    /**
     * 获取选中的网络图片List
     */
    public List<String> getNetUrlList() {
        List<String> selectedList = new ArrayList<>();
        List<CustomPhotoData> mData = getData();
        if (mData != null) {
            for (CustomPhotoData item : mData) {
                selectedList.add(item.getNetUrl());
            }
        }
        return selectedList;
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface onDeletePicClickListener {
        void onDeletePicClick(int i);
    }

    public interface onShowPicClickListener {
        default void onShowPicClick(int i) {
        }

        default void onShowPicClick(int i, ImageView m_view) {

        }
    }

    public int getSelectMax() {
        return selectMax;
    }

    /**
     * Only stores the limit; the item count follows on the next refresh.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }
}
