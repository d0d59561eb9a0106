/*
 * Shows a full-screen dialog with a grid of share targets and passes the position of a tapped cell
 * to a listener. onCreate builds the two-entry target list before onCreateView hands that same
 * list to the grid adapter, so the list must exist before the view is created. A tap on the grid
 * calls the registered OnItemListener with the zero-based position, and a tap on the bottom area
 * dismisses the dialog. Callers set the listener before showing the dialog; without one, grid taps
 * are ignored.
 */
package com.zenvivik.ylb.module.share.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.db.AppInfo;
import com.zenvivik.ylb.module.img.imgloader.ImageLoaderOptions;

import java.util.ArrayList;
import java.util.List;

public class ShareDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final String TAG = "ShareDialogFragment";
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected DisplayImageOptions options;
    private View share_dialog_bottom_item_layout;
    private GridView share_grid_items_gridView;
    private ShareGridViewAdapter mMainHomeGridViewAdapter;
    private List<AppInfo> mAppInfoList;
    private OnItemListener mOnItemListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog itself is created, or it does not take
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialogfragment_fullscreen);
        options = ImageLoaderOptions.getCommonOptions();
        // Fills mAppInfoList now so it is populated by the time onCreateView passes it to the
        // adapter.
        initData();
    }

    private void initData() {
        initAppInfoList();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A tap outside the dialog window cancels it, as well as a tap on the bottom area.
        getDialog().setCanceledOnTouchOutside(true);
        final View v = inflater.inflate(R.layout.share_dialog_layout,
                container, false);

        share_dialog_bottom_item_layout = v.findViewById(R.id.share_dialog_bottom_item_layout);
        share_grid_items_gridView = (GridView) v.findViewById(R.id.share_grid_items_gridView);

        // The adapter keeps a reference to the list that is current at this moment. A later
        // setAppInfoList replaces the fragment's field but not the adapter's.
        mMainHomeGridViewAdapter = new ShareGridViewAdapter(getActivity(), mAppInfoList);

        share_grid_items_gridView.setAdapter(mMainHomeGridViewAdapter);

        share_grid_items_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is forwarded, and the listener maps it to a target by the
                // order in which initAppInfoList added the entries.
                ShareDialogFragment.this.handleGridViewClick(position);

            }
        });
        share_dialog_bottom_item_layout.setOnClickListener(this);
        return v;
    }

    private void setMyLayoutAnimation(ViewGroup view) {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.layout_anim_item);
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        // Each child starts its animation half an animation duration after the previous child, in
        // child order.
        controller.setDelay(0.5f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        view.setLayoutAnimation(controller);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The bottom area is the only view given this listener here, so any other id falls
            // through to default.
            case R.id.share_dialog_bottom_item_layout:
                ShareDialogFragment.this.dismiss();
                break;
            default:
                break;
        }
    }

    private void handleGridViewClick(int pos) {
        // With no listener set, the tap does nothing.
        if (getOnItemListener() != null) {
            getOnItemListener().onItemClick(pos);
        }
    }

    public List<AppInfo> getAppInfoList() {
        return mAppInfoList;
    }

    public void setAppInfoList(List<AppInfo> appInfoList) {
        this.mAppInfoList = appInfoList;
    }

    /**
     * A list passed in through setAppInfoList is cleared and reused; otherwise a new one is
     * created. Two entries are then added, so grid position 0 is the first entry and position 1 is
     * the second. The icons need getContext(), so this must run while the fragment is attached.
     */
    public void initAppInfoList() {
        if (mAppInfoList != null) {
            mAppInfoList.clear();
        } else {
            mAppInfoList = new ArrayList<AppInfo>();
        }

        AppInfo appInfo = new AppInfo();
        appInfo.setAppName("微信好友");
        appInfo.setAppIcon(ContextCompat.getDrawable(getContext(), R.drawable.ad_weixin));
        mAppInfoList.add(appInfo);

        AppInfo appInfo1 = new AppInfo();
        appInfo1.setAppName("微信朋友圈");
        appInfo1.setAppIcon(ContextCompat.getDrawable(getContext(), R.drawable.ad_weixin_friend));
        mAppInfoList.add(appInfo1);

    }


    public OnItemListener getOnItemListener() {
        return mOnItemListener;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.mOnItemListener = onItemListener;
    }

    /**
     * Receives the zero-based grid position of the tapped entry.
     */
    public interface OnItemListener {
        void onItemClick(int pos);
    }
}
