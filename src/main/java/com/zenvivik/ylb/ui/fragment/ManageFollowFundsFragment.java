/*
 * Shows the user's followed funds as an editable list where rows can be ticked for deletion, moved
 * by a drag handle or a to-top button, and the new order submitted from the "完成" title button.
 * followFunds is the one list that ManageAdapter binds and that drag callbacks, to-top clicks,
 * deletions and refreshes all change. checkedCode keeps the ticked codes across refreshes, and
 * hasDrag records that the order changed. Each onResume fetches the list through presenter, whose
 * callbacks replace the list, report a delete or close after a sort. A delete is confirmed in a
 * dialog and then removed locally at once, without waiting for onDeleteSucess.
 */
package com.zenvivik.ylb.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.module.dialog.MyDialogUtil;
import com.zenvivik.ylb.presenter.IFollowFundPresenter;
import com.zenvivik.ylb.ui.fragment.remind.RemindRiseFragment;
import com.zenvivik.ylb.ui.views.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ManageFollowFundsFragment extends BaseFragment {

    /**
     * The adapter's backing list, where row position equals list index. onGetSucess replaces it,
     * drag and to-top reorder it in place, and processListDate prunes it.
     */
    private List<IFollowFundPresenter.FollowFundsListBean.DataBean.FollowFund> followFunds = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private TextView deleteFunds;
    private CheckBox checkAll;
    private ManageAdapter mAdapter;
    /**
     * Set by onMove and by the to-top button, and never cleared in this class. It decides whether
     * submitSort sends an order and whether a refresh keeps the local order.
     */
    private boolean hasDrag = false;
    /**
     * Comma-joined codes from the last delete request, which processListDate reads to remove those
     * rows.
     */
    private String tempCodes = "";
    /**
     * Ticked fund codes, kept apart from the fund objects so the ticks survive when a fetch brings
     * in new objects.
     */
    private Set<String> checkedCode = new HashSet<>();
    private static final String TAG = "ManageFollowFundsFragme";

    public static void launch(Context context) {
        context.startActivity(
                SingleFragmentActivity.createIntent(context, TAG, "", 0, ManageFollowFundsFragment.class, null));
    }

    /**
     * Allows only vertical drags and no swipes. Long press is disabled, so a drag can start only
     * from the handle's touch listener in onBindViewHolder.
     */
    private ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            // With no swipe directions, onSwiped is never reached, so its body stays empty.
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        // Notifies the move first, then moves the fund in the backing list the same way, so the list
        // matches what is shown even when a fast drag skips several rows. Setting hasDrag makes
        // submitSort send the new order instead of just closing.
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

            final int fromPosition = viewHolder.getAdapterPosition();
            final int toPosition = target.getAdapterPosition();
            hasDrag = true;
            mAdapter.notifyItemMoved(fromPosition, toPosition);
            // Worked case: a move from 1 to 3 in [A,B,C,D] removes B to give [A,C,D], then inserts
            // it at 3 to give [A,C,D,B].
            followFunds.add(toPosition, followFunds.remove(fromPosition));
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

            // ItemTouchHelper reports the idle state with a null holder when a drag ends, so the
            // guard also keeps the highlight from touching a null view.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.parseColor("#F2F2F2"));
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

            super.clearView(recyclerView, viewHolder);
            // Clears the grey highlight once the drag ends, so a recycled row does not keep it.
            viewHolder.itemView.setBackgroundColor(0);
        }

        @Override
        public boolean isLongPressDragEnabled() {

            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().setTitleCenter("我的关注");
        // This title button sends clicks to onClick as title_right1, which calls submitSort.
        getConfigureFragmentTitle().getTitleRight1().setText("完成");
        View content = setContentView(R.layout.follow_fund_manage_layout);
        mRecyclerView = (RecyclerView) content.findViewById(R.id.choose_fund);
        deleteFunds = (TextView) content.findViewById(R.id.delete_funds_btn);
        checkAll = (CheckBox) content.findViewById(R.id.check_all);
        getConfigureFragmentTitle().getTitleRight1().setOnClickListener(this);

        mAdapter = new ManageAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        helper.attachToRecyclerView(mRecyclerView);
        deleteFunds.setOnClickListener(this);
        checkAll.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {

        super.onResume();
        // Refetches on every resume, so coming back from RemindRiseFragment shows the current
        // remind state.
        presenter.getFollowFunds(1, -1, 0, 0, 1);
    }

    private IFollowFundPresenter presenter = new IFollowFundPresenter(this) {
        @Override
        public void onGetSucess(IFollowFundPresenter.FollowFundsListBean followFundsListBean, int type) {

            // A non-zero retcode, missing data or an empty list leaves the current rows and ticks
            // as they are.
            if (followFundsListBean.getRetcode() != 0 || followFundsListBean.getData() == null ||
                    followFundsListBean.getData().getList() == null
                    || followFundsListBean.getData().getList().size() <= 0) {
                return;
            }
            // The fetched list replaces the field. Each fund's check is rebuilt from checkedCode
            // because the new objects arrive unchecked; an order set here and not yet submitted
            // is kept.
            if (hasDrag) {
                // Snapshots the local order and sorts the fetched list by each code's index in it.
                // Example: local [A,B,C] and fetched [C,A,D] give keys 2, 0 and -1, so the result
                // is [D,A,C]. Codes unknown locally get -1 and go first.
                final List<String> order = new ArrayList<>();
                for (IFollowFundPresenter.FollowFundsListBean.DataBean.FollowFund fund : followFunds) {
                    order.add(fund.getFundcode());
                }
                Collections.sort(followFundsListBean.getData().getList(), new Comparator<IFollowFundPresenter.FollowFundsListBean.DataBean.FollowFund>() {
                    @Override
                    public int compare(IFollowFundPresenter.FollowFundsListBean.DataBean.FollowFund a, IFollowFundPresenter.FollowFundsListBean.DataBean.FollowFund b) {
                        return order.indexOf(a.getFundcode()) - order.indexOf(b.getFundcode());
                    }
                });
            }
            followFunds = followFundsListBean.getData().getList();
            for (int i = 0; i < followFunds.size(); i++) {
                if (checkedCode.contains(followFunds.get(i).getFundcode())) {
                    followFunds.get(i).setChecked(true);
                } else {
                    followFunds.get(i).setChecked(false);
                }
            }
            mAdapter.notifyDataSetChanged();
            // Rebuilds the footer and prunes checkedCode of codes that are now unticked.
            editChecked();
        }

        @Override
        public void onDeleteSucess() {

            Toast.makeText(getContext(), "成功删除", Toast.LENGTH_SHORT).show();
            // processListDate has already removed the deleted rows, so deleting every fund leaves
            // zero items and closes the screen.
            if (mAdapter.getItemCount() == 0) {
                finish();
            }
        }

        @Override
        public void onSortSucess() {

            Toast.makeText(getContext(), "重新排序成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    /**
     * Walks followFunds, counts ticked funds and adds or removes each code in checkedCode to
     * match. It then sets the check-all box and the delete label. Example: 3 funds with 2 ticked
     * give "删除(2)" and check-all off.
     */
    private void editChecked() {

        int count = 0;
        for (int i = 0; i < followFunds.size(); i++) {
            if (followFunds.get(i).isChecked()) {
                count++;
                checkedCode.add(followFunds.get(i).getFundcode());
            } else {
                checkedCode.remove(followFunds.get(i).getFundcode());
            }
        }
        if (count >= followFunds.size()) {
            checkAll.setChecked(true);
        } else {
            checkAll.setChecked(false);
        }
        deleteFunds.setText("删除(" + count + ")");
    }

    /**
     * Receives the new state of the check-all box. Unchecking clears all of checkedCode, not just
     * the listed codes. The label is taken from the list size rather than recounted.
     */
    private void checkAllItem(boolean isChecked) {

        for (IFollowFundPresenter.FollowFundsListBean.DataBean.FollowFund followFund : followFunds) {
            if (isChecked) {
                followFund.setChecked(true);
                checkedCode.add(followFund.getFundcode());
            } else {
                followFund.setChecked(false);
                checkedCode.clear();
            }
        }
        if (isChecked) {
            deleteFunds.setText("删除(" + followFunds.size() + ")");
        } else {
            deleteFunds.setText("删除(0)");
        }
        // Posting defers the rebind until the current click handling has finished.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {

                mAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Joins the ticked codes and drops the trailing comma, so ticked A and C give "A,C". The
     * result goes into tempCodes and the confirmation dialog. If nothing is ticked, no dialog
     * appears.
     */
    private void deleteFollowFund() {

        StringBuffer stringBuffer = new StringBuffer();
        int count = 0;
        for (int i = 0; i < followFunds.size(); i++) {
            if (followFunds.get(i).isChecked()) {
                count++;
                stringBuffer.append(followFunds.get(i).getFundcode() + ",");
            }
        }
        if (count > 0) {
            // Only reached when at least one code was appended, so a trailing comma always exists
            // to remove.
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            tempCodes = stringBuffer.toString();
            showDeleteTips(tempCodes);
        }
    }

    /**
     * Confirming sends the delete and removes the rows locally right away. Cancelling only
     * dismisses the dialog and leaves tempCodes set.
     */
    private void showDeleteTips(final String fundsCode) {

        MyDialogUtil.showDialog(getActivity(), "确定删除？", "您确定要删除选中的基金吗？", "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.deleteFollowFunds(fundsCode);
                processListDate();
                dialog.dismiss();
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Removes every fund whose code appears in tempCodes from followFunds and from checkedCode,
     * then rebinds and refreshes the footer.
     */
    private void processListDate() {

        List<String> codes = new ArrayList<>();
        if (!TextUtils.isEmpty(tempCodes) && tempCodes.split(",") != null) {
            codes = Arrays.asList(tempCodes.split(","));
        }
        if (codes != null && codes.size() > 0) {
            // Walks backwards so that a removal does not shift the indices still to be visited.
            for (int i = followFunds.size() - 1; i >= 0; i--) {
                IFollowFundPresenter.FollowFundsListBean.DataBean.FollowFund fund = followFunds.get(i);
                if (codes.contains(fund.getFundcode())){
                    followFunds.remove(fund);
                    checkedCode.remove(fund.getFundcode());
                }
            }
            mAdapter.notifyDataSetChanged();
            editChecked();
        }
    }

    /**
     * The whole current order is sent as comma-joined codes only if a drag or a "to top" move
     * happened and funds are left. Otherwise "完成" just closes the screen. onSortSucess closes it
     * after a successful sort.
     */
    private void submitSort() {

        if (hasDrag && followFunds.size() > 0) {
            StringBuffer code = new StringBuffer();
            for (int i = 0; i < followFunds.size(); i++) {
                code.append(followFunds.get(i).getFundcode() + ",");
            }
            // Example: order [B,A,C] is sent as "B,A,C".
            code.deleteCharAt(code.length() - 1);
            presenter.sortFollowFunds(code.toString());
        } else {
            finish();
        }
    }


    /**
     * These BaseFragment hooks are left empty, as this screen needs nothing from them.
     */
    @Override
    public void changeTitle(int flag, String newTitle) {

    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void refreshTitle(int flag, String newTitle) {

    }

    @Override
    public void setClickListener() {

    }

    @Override
    public void onClick(View v) {

        super.onClick(v);
        // Each of the check-all box, the delete button and the title button registered this
        // fragment as its listener, so one switch routes all three clicks.
        switch (v.getId()) {
            case R.id.check_all:
                checkAllItem(checkAll.isChecked());
                break;
            case R.id.delete_funds_btn:
                deleteFollowFund();
                break;
            case R.id.title_right1:
                submitSort();
                break;
        }
    }

    /**
     * Binds rows straight from followFunds. Listeners read holder.getAdapterPosition() when
     * clicked rather than using the bound position.
     */
    class ManageAdapter extends RecyclerView.Adapter<ManageFundHolder> {

        @Override
        public ManageFundHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_manage_follow_fund, parent, false);
            ManageFundHolder holder = new ManageFundHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ManageFundHolder holder, final int position) {

            holder.fundName.setText(followFunds.get(position).getFundname());
            holder.fundCode.setText(followFunds.get(position).getFundcode());
            holder.itemCheck.setChecked(followFunds.get(position).isChecked());
            // Drops any checked-change listener left on a recycled box before setting its state.
            // Ticks are handled by the click listener, which fires only for user clicks.
            holder.itemCheck.setOnCheckedChangeListener(null);
            holder.itemCheck.setChecked(followFunds.get(position).isChecked());
            // Only product type 3 gets a live remind icon, which reflects whether isremind is 1
            // and opens RemindRiseFragment. Every other product type shows cannottips with no
            // click action.
            if (followFunds.get(position).getProducttype() == 3) {
                if (followFunds.get(position).getIsremind() == 1) {
                    holder.tips.setImageResource(R.drawable.tips_icon);
                } else {
                    holder.tips.setImageResource(R.drawable.tips_default_icon);
                }
            } else {
                holder.tips.setImageResource(R.drawable.cannottips);
            }
            holder.itemCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // the bound position goes stale after a drag, so read the current one
                    int current = holder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) {
                        return;
                    }
                    followFunds.get(current).setChecked(!followFunds.get(current).isChecked());
                    editChecked();
                }
            });
            if (followFunds.get(position).getProducttype() == 3) {
                holder.tips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int current = holder.getAdapterPosition();
                        if (current == RecyclerView.NO_POSITION) {
                            return;
                        }
                        RemindRiseFragment.launch(getActivity(), followFunds.get(current).getFundcode());
                    }
                });
            } else {
                // Clears the listener so a recycled holder does not keep the previous row's remind
                // click.
                holder.tips.setOnClickListener(null);
            }
            holder.top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int current = holder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Moves the fund to index 0 and rebinds everything: tapping top on C in
                    // [A,B,C] gives [C,A,B]. Setting hasDrag makes submitSort send this order.
                    followFunds.add(0, followFunds.remove(current));
                    notifyDataSetChanged();
                    mRecyclerView.smoothScrollToPosition(0);
                    hasDrag = true;
                }
            });
            // Any touch on the handle starts a drag, which is the only way to drag because long
            // press is off. Returning true consumes the event.
            holder.drag.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    helper.startDrag(holder);
                    return true;
                }
            });
        }

        /**
         * Doubles as a hook that disables and unticks check-all when the list is empty, and
         * enables it otherwise, whenever RecyclerView asks for the count.
         */
        @Override
        public int getItemCount() {

            if (followFunds.size() == 0) {
                checkAll.setEnabled(false);
                checkAll.setChecked(false);
            } else {
                checkAll.setEnabled(true);
            }
            return followFunds.size();
        }
    }

    /**
     * Caches the row's views once per inflated layout so binding does no lookups.
     */
    class ManageFundHolder extends RecyclerView.ViewHolder {

        CheckBox itemCheck;
        TextView fundName;
        TextView fundCode;
        ImageView tips;
        ImageView top;
        ImageView drag;

        public ManageFundHolder(View itemView) {

            super(itemView);
            itemCheck = (CheckBox) itemView.findViewById(R.id.choose_delete);
            fundName = (TextView) itemView.findViewById(R.id.manage_fund_name);
            fundCode = (TextView) itemView.findViewById(R.id.manage_fund_code);
            tips = (ImageView) itemView.findViewById(R.id.tips_iv);
            top = (ImageView) itemView.findViewById(R.id.to_top);
            drag = (ImageView) itemView.findViewById(R.id.drag_ic);
        }
    }
}
