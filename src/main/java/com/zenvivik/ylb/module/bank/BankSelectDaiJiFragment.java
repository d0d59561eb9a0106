/*
 * Screen for choosing which kind of card to add. `launch` puts two flags into the argument bundle,
 * and `onCreate` reads them back. The views are bound with ButterKnife into the content set from
 * the layout. Only the bank card row reacts to clicks, and it opens `BankSelectListFragment` with
 * the stored account flag. The screen also finishes itself when the close broadcast arrives; the
 * receiver for it is registered in `onCreate` and unregistered in `onDestroy`.
 */
package com.zenvivik.ylb.module.bank;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseBroadcastReceiver;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;

public class BankSelectDaiJiFragment extends BaseFragment {
    public final static String TAG = "BankSelectDaiJiFragment";
    public static final String BROADCAST_CLOSE_BankSelectDaiJiFragment = "BROADCAST_CLOSE_BankSelectDaiJiFragment";
    /**
     * Lets a later screen close this one by sending the close action; any other action is ignored.
     */
    private BaseBroadcastReceiver mBaseBroadcastReceiver = new BaseBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BROADCAST_CLOSE_BankSelectDaiJiFragment.equals(action)) {
                finish();
            }
        }
    };
    public final static String HAS_DAI_KA = "HAS_DAI_KA";//是否有代卡
    public final static String HAS_KAI_HU = "HAS_KAI_HU";//是否有开户

    /**
     * 启动本Fragment
     */
    public static void launch(Context context, boolean isHasDaiKa, boolean isHasKaihu) {
        // These keys must match the ones read in `onCreate`.
        Bundle bundle = new Bundle();
        bundle.putBoolean(HAS_DAI_KA, isHasDaiKa);
        bundle.putBoolean(HAS_KAI_HU, isHasKaihu);

        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0,
                BankSelectDaiJiFragment.class, bundle));
    }

    /**
     * The ViewBinder fills these fields during `ButterKnife.bind`, which is why they are not
     * private.
     */
    @Bind({R.id.bank_select_daiji_yhk_root})
    View bank_select_daiji_yhk_root;
    @Bind({R.id.bank_select_daiji_dai_root})
    View bank_select_daiji_dai_root;
    @Bind({R.id.bank_select_daiji_dai_off_root})
    View bank_select_daiji_dai_off_root;
    @Bind(R.id.bank_select_txt_use)
    TextView bank_select_txt_use;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_CLOSE_BankSelectDaiJiFragment);
        // Registered on the host activity, so `onDestroy` must unregister it from that same
        // activity.
        getActivity().registerReceiver(mBaseBroadcastReceiver, filter);
        Bundle args = getArguments();
        // Without arguments both flags keep their default of false.
        if (args != null) {
            hasDaiKa = args.getBoolean(HAS_DAI_KA, false);
            hasKaihu = args.getBoolean(HAS_KAI_HU, false);
        }
    }

    /**
     * Field initializers run when the fragment is constructed, before `onCreate`, so these
     * defaults never overwrite the values read from the arguments.
     */
    private boolean hasDaiKa = false;
    private boolean hasKaihu = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showTitle();
        // Binding must come before `initView` and `setClickListener`, because both use the bound
        // fields, which are null until then.
        ButterKnife.bind(this, setContentView(R.layout.bank_select_daiji_layout));
        initView();
        setClickListener();
        return contentView;
    }

    private void initView() {
        getConfigureFragmentTitle().setTitleCenter("银行卡");
        // Builds the usage line from a string resource placed between fixed text.
        String useStr = "用于" + getString(R.string.text_acocunt_pack) + "、基金、券商理财";
        bank_select_txt_use.setText(useStr);
    }

    @Override
    public void changeTitle(int position, String title) {
    }

    @Override
    public void refreshFragment() {
    }

    @Override
    public void refreshTitle(int position, String title) {
    }

    @Override
    public void setClickListener() {
        // Only the bank card row gets a listener; the other two bound rows have no click handling
        // here.
        bank_select_daiji_yhk_root.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bank_select_daiji_yhk_root:
                // Only the account flag is passed on to the list screen.
                BankSelectListFragment.launch2(getContext(), hasKaihu);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // `refreshFragment` has an empty body here, so resuming reloads nothing.
        refreshFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration done in `onCreate`.
        getActivity().unregisterReceiver(mBaseBroadcastReceiver);
    }

}
