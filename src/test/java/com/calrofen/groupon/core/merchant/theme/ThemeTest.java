/*
 * Robolectric tests for merchant themes reached from the home tab's theme list, which must hold
 * four entries before anything is tapped. Opening the first theme checks that the started intent
 * carries theme id "1" and waits for the header title. The tests then follow the theme's links:
 * merchant details, the article page loaded over HTTP from the backend, and the old-theme and
 * all-theme lists. Commenting requires signing in first, and the new count must survive reopening
 * the theme and appear in the old-themes row. The share dialog must hand the share library the
 * article text and link.
 */
package com.calrofen.groupon.core.merchant.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.calrofen.groupon.Harness.click;
import static com.calrofen.groupon.Harness.waitAdvancing;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.core.common.MainActivity;
import com.calrofen.groupon.core.information.InformationDetailActivity;
import com.calrofen.groupon.core.merchant.activities.MerchantOldThemeActivity;
import com.calrofen.groupon.core.merchant.details.MerchantDetailsActivity;
import com.calrofen.groupon.core.user.SignIn;
import com.calrofen.groupon.core.user.login.LoginActivity;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    @Rule
    public Harness app = new Harness();

    static View row(RecyclerView list, int position) {
        // Same row rendering as in the search tests: a fresh holder is created and bound, so
        // listeners set while binding are on the returned view.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static MainActivity home() {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).edit().putBoolean("guide_shown", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView themes = (RecyclerView) main.findViewById(R.id.merchant_theme_recyclerview);
        // Home is returned only after the theme list shows four themes.
        waitAdvancing(() -> themes.getAdapter().getItemCount() == 4);
        return main;
    }

    /** Opens the home tab's first theme (周末早茶) and waits for it. */
    static ThemeActivity openFirstTheme() {
        MainActivity main = home();
        click(row((RecyclerView) main.findViewById(R.id.merchant_theme_recyclerview), 0));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra(ThemeActivity.EXTRA_THEME_ID));
        ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class, intent).setup().get();
        // The theme has loaded once its header title reads 周末早茶.
        waitAdvancing(() -> "周末早茶".equals(((TextView) theme.findViewById(R.id.tv_theme_header_title)).getText().toString()));
        return theme;
    }

    @Test
    public void themeShowsItsMerchantsArticleAndOldThemes() {
        ThemeActivity theme = openFirstTheme();
        // the line under the title: its article's text
        assertEquals("这是一篇虚构的示例文章：早茶店铺小记。", ((TextView) theme.findViewById(R.id.tv_theme_header_content)).getText().toString());
        UltimateRecyclerView list = (UltimateRecyclerView) theme.findViewById(R.id.theme_recyclerview);
        // header + the theme's three merchants
        assertEquals(3, ((ThemeAdpater) list.b.getAdapter()).getAdapterItemCount());
        // Position 1 is clicked because the comment above places the header at position 0.
        click(row(list.b, 1));
        assertEquals(MerchantDetailsActivity.class.getName(), shadowOf(theme).getNextStartedActivity().getComponent().getClassName());

        // the article page, served by the backend
        click(theme.findViewById(R.id.tv_theme_header_article));
        Intent article = shadowOf(theme).getNextStartedActivity();
        InformationDetailActivity info = Robolectric.buildActivity(InformationDetailActivity.class, article).setup().get();
        // The article activity loads its page in a WebView, and the shadow reports the last URL it
        // was asked to load.
        String url = shadowOf((WebView) info.findViewById(R.id.wv_information_detail)).getLastLoadedUrl();
        // The URL is fetched directly with java.net.URL; readAllBytes needs Java 9 or later.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("早茶店铺小记"));
        } catch (java.io.IOException e) {
            // The checked IOException is rethrown as an AssertionError, so the test fails with the
            // cause and needs no throws clause.
            throw new AssertionError(e);
        }

        // old themes: the city's themes (zz/themeList)
        click(theme.findViewById(R.id.tv_theme_header_old));
        Intent old = shadowOf(theme).getNextStartedActivity();
        MerchantOldThemeActivity oldThemes = Robolectric.buildActivity(MerchantOldThemeActivity.class, old).setup().get();
        RecyclerView oldList = (RecyclerView) oldThemes.findViewById(R.id.rv_old_theme);
        // The old themes list is the city's themes, four as on the home tab.
        waitAdvancing(() -> oldList.getAdapter().getItemCount() == 4);
    }

    @Test
    public void allThemesLinkOpensTheThemeGrid() {
        MainActivity main = home();
        click(main.findViewById(R.id.merchant_more_theme));
        Intent all = shadowOf(main).getNextStartedActivity();
        MerchantOldThemeActivity allThemes = Robolectric.buildActivity(MerchantOldThemeActivity.class, all).setup().get();
        RecyclerView grid = (RecyclerView) allThemes.findViewById(R.id.rv_old_theme);
        waitAdvancing(() -> grid.getAdapter().getItemCount() == 4);
        // All themes are shown in a grid, unlike the home tab's list.
        assertTrue(grid.getLayoutManager() instanceof android.support.v7.widget.GridLayoutManager);
    }

    @Test
    public void commentNeedsLoginThenIsSentAndCounted() {
        ThemeActivity theme = openFirstTheme();
        click(theme.findViewById(R.id.tv_publish_bottom_toolbar));
        // Without a signed-in user, the comment tap opens the login screen instead of the editor.
        assertEquals(LoginActivity.class.getName(), shadowOf(theme).getNextStartedActivity().getComponent().getClassName());

        Harness.clicksEnabled();
        SignIn.as("13800000001", "123456");
        click(theme.findViewById(R.id.tv_publish_bottom_toolbar));
        // The current count is read as text and parsed below; for example "5" before sending makes
        // "6" expected afterwards. Text that is not an integer makes Integer.parseInt throw.
        String before = ((TextView) theme.findViewById(R.id.tv_publish_bottom_toolbar_comment)).getText().toString();
        ((EditText) theme.findViewById(R.id.ed_comment)).setText("早茶很好吃");
        click(theme.findViewById(R.id.bn_comment_send));
        waitAdvancing(() -> theme.getString(R.string.merchant_comment_sent).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(String.valueOf(Integer.parseInt(before) + 1),
                ((TextView) theme.findViewById(R.id.tv_publish_bottom_toolbar_comment)).getText().toString());
        // the server counts it too: the theme opened again shows it
        ThemeActivity again = Robolectric.buildActivity(ThemeActivity.class, theme.getIntent()).setup().get();
        waitAdvancing(() -> String.valueOf(Integer.parseInt(before) + 1).equals(
                ((TextView) again.findViewById(R.id.tv_publish_bottom_toolbar_comment)).getText().toString()));
        // and its row among the old themes shows the count, its time and subtitle
        click(again.findViewById(R.id.tv_theme_header_old));
        MerchantOldThemeActivity oldThemes = Robolectric.buildActivity(MerchantOldThemeActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        RecyclerView oldList = (RecyclerView) oldThemes.findViewById(R.id.rv_old_theme);
        waitAdvancing(() -> oldList.getAdapter().getItemCount() == 4);
        // Row 0 of the old themes is the theme just commented on; its count, time and subtitle are
        // read from that row.
        View first = row(oldList, 0);
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), ((TextView) first.findViewById(R.id.mer_old_theme_review_num)).getText().toString());
        assertEquals("2023-11-15 07:13", ((TextView) first.findViewById(R.id.mer_old_theme_time)).getText().toString());
        assertEquals("3家店", ((TextView) first.findViewById(R.id.mer_old_theme_text_subtitle)).getText().toString());
    }

    @Test
    public void shareOpensTheShareDialog() {
        ThemeActivity theme = openFirstTheme();
        click(theme.findViewById(R.id.theme_share));
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // the share SDK is handed the theme's text and link (its article's page)
        String link = app.backend.baseUrl() + "article.html?articleId=1";
        assertEquals(link, com.umeng.socialize.bean.n.defaultTargetUrl());
        // The default content is the article text, two spaces, then the link.
        assertEquals("这是一篇虚构的示例文章：早茶店铺小记。  " + link, com.umeng.socialize.bean.n.defaultContent());
    }
}
