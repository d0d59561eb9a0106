/*
 * Checks fund search: hot keywords before any input, results filtered by the typed keyword,
 * history written when a result is opened, and history shown when search opens again. A result row
 * reads as the code, two tab characters, then the name. The tests use that form both to find a row
 * and to tell that no rows are shown. History lives in the SearchHistoryEntityDaoUtil database,
 * which is cleared first so counts start from zero.
 */
package com.zenvivik.ylb.ui.fragment.search;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.db.greendao.SearchHistoryEntity;
import com.zenvivik.ylb.db.greendao.utils.SearchHistoryEntityDaoUtil;
import com.zenvivik.ylb.ui.fragment.FundScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FundSearchTest {

    /**
     * Builds a new shell and a new search screen on every call, so a second call shows what the
     * screen loads when it opens.
     */
    private Activity openSearch() throws Exception {
        Activity shell = FundScreens.shell();
        SearchTabFragments.launch(shell);
        return AppDriver.next(shell);
    }

    /**
     * Sets the whole text at once and then settles, so the results are in place when the caller
     * reads the texts.
     */
    private void type(Activity search, String text) {
        EditText et = FundScreens.editText(search.getWindow().getDecorView());
        et.setText(text);
        AppDriver.settle();
    }

    @Test
    public void hotKeywordsThenResultsOfTheTypedKeywordAndHistoryOnOpen() throws Exception {
        FundScreens.signIn("search1");
        // Clears any earlier history so that exactly one entry is expected after one tap.
        SearchHistoryEntityDaoUtil.getInstance().deleteAllSearchHistoryEntity();
        Activity search = openSearch();
        assertTrue(FundScreens.texts(search).contains("招商中证白酒指数"));   // a hot keyword

        type(search, "白酒");
        List<String> t = FundScreens.texts(search);
        assertTrue(t.toString(), t.contains("161725\t\t招商中证白酒指数"));
        // A fund that does not match the keyword is left out.
        assertFalse(t.contains("000001\t\t华夏成长混合"));

        // a result opens the fund's page and is kept in the local history
        assertTrue(AppDriver.tap(search, "161725\t\t招商中证白酒指数"));
        Intent web = shadowOf(search).getNextStartedActivity();
        assertNotNull(web);
        // The fund code must appear in the started intent's URI, which is printed if the check
        // fails.
        assertTrue(web.toUri(0), web.toUri(0).contains("161725"));
        List<SearchHistoryEntity> history = SearchHistoryEntityDaoUtil.getInstance().getAllsearchHistoryEntity();
        assertEquals(1, history.size());
        assertEquals("161725", history.get(0).getCode());

        // opened again: the hot keywords still show beside the history, whose clear icon has an image
        Activity again = openSearch();
        t = FundScreens.texts(again);
        assertTrue(t.toString(), t.contains("搜索历史") && t.contains("华夏成长混合"));
        assertNotNull(((ImageView) AppDriver.find(again.getWindow().getDecorView(), "#shh_history_del_iv")).getDrawable());
    }

    @Test
    public void aKeywordMatchingNothingShowsNoRowsAndAnEmptyOneGoesBackToHotKeywords() throws Exception {
        FundScreens.signIn("search2");
        Activity search = openSearch();
        type(search, "华夏");
        assertTrue(FundScreens.texts(search).contains("003003\t\t华夏现金增利货币A"));

        type(search, "不存在的基金");
        // With no rows, no text holds the tab pair that every result row has.
        assertFalse(FundScreens.texts(search).toString().contains("\t\t"));

        // an empty keyword goes back to the hot keywords
        type(search, "");
        // The heading "热门搜索" (hot searches) returns once the keyword is empty.
        assertTrue(FundScreens.texts(search).contains("热门搜索"));
    }
}
