/*
 * Keeps one static, process-wide list of followed fund codes for search screens. setMyFollowFunds
 * replaces the whole list, addOneMyFollowItem appends one code, and isMyFollows checks for a code
 * without regard to letter case.
 */
package com.zenvivik.ylb.ui.fragment.search;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MyFollowForSearchUtil {

    private static List<String> mFollowFunds = new ArrayList<String>();

    /**
     * Copies the elements into the existing list, so later changes to funds do not reach it; a
     * null or empty funds leaves the list empty.
     */
    public static void setMyFollowFunds(List<String> funds) {
        if (mFollowFunds == null) {
            mFollowFunds = new ArrayList<String>();
        }

        mFollowFunds.clear();
        if (funds != null && funds.size() > 0) {
            mFollowFunds.addAll(funds);

        }
    }

    public static List<String> getMyFollowFunds() {
        if (mFollowFunds != null) {
            // Returns the shared list itself, so a caller that modifies it changes what
            // isMyFollows sees.
            return mFollowFunds;
        }

        return new ArrayList<String>();
    }

    public static boolean isMyFollows(String fundCode) {
        if (TextUtils.isEmpty(fundCode)) {
            return false;
        }

        if (mFollowFunds != null) {
            boolean isContains = false;
            for (String code : mFollowFunds) {
                // The match ignores case, so "abc" counts as following "ABC".
                if (fundCode.equalsIgnoreCase(code)) {
                    isContains = true;
                    break;
                }
            }

            return isContains;
        }

        return false;
    }

    public static void addOneMyFollowItem(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }

        if (mFollowFunds == null) {
            mFollowFunds = new ArrayList<String>();
        }

        // The case-insensitive check keeps codes differing only in case from being added twice.
        if (!isMyFollows(code)) {
            mFollowFunds.add(code);
        }
    }
}
