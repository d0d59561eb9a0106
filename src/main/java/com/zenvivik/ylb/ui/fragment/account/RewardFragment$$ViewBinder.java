/*
 * Binds RewardFragment's RecyclerView and routes clicks on the wallet entry to onViewClicked
 * through ButterKnife's Finder.
 */
package com.zenvivik.ylb.ui.fragment.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvivik.ylb.R;

public class RewardFragment$$ViewBinder<T extends RewardFragment> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mListReward = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list_reward, "field 'mListReward'"), R.id.list_reward, "field 'mListReward'");
        View view;
        view = finder.findRequiredView(source, R.id.tv_reward_wallet, "method 'onViewClicked'");
        // DebouncingOnClickListener suppresses rapid repeated taps, so a double tap does not open
        // the wallet twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Only the list field is cleared; the click listener stays attached to the view itself.
     */
    @Override public void unbind(T target) {
        target.mListReward = null;
    }
}
