/*
 * Drives the place picker and the dish picker under Robolectric and checks what they hand back to
 * their caller. Each test builds PublishSelectCanteenActivity, waits for its list to load and taps
 * a row with PublishSteps.tapRow. It then builds PublishSelectDishActivity from the intent the
 * place screen started for a result. Robolectric does not carry results between these activities,
 * so each test passes the dish screen's result code and intent back with receiveResult. The test
 * then reads the place screen's own result extras, "key_current_canteen" and "key_current_dish".
 */
package com.calrofen.groupon.core.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.common.bean.common.CategoryItem;
import com.calrofen.groupon.common.bean.canteen.CanteenBean;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PublishPlaceTest {

    @Rule
    public Harness app = new Harness();

    /**
     * Returns the b field of the UltimateRecyclerView with this id as a RecyclerView, so callers
     * can lay out rows, read the adapter and send touches to it; the cast throws if the id names
     * another kind of view.
     */
    private static RecyclerView list(Activity activity, int id) {
        return ((UltimateRecyclerView) activity.findViewById(id)).b;
    }

    /**
     * The cast throws ClassCastException if the list carries another adapter; the tests read its
     * canteens field and c() from it.
     */
    private static PublishCanteenListAdapter canteens(Activity activity) {
        return (PublishCanteenListAdapter) list(activity, R.id.id_canteen_results).getAdapter();
    }

    @Test
    public void chooseANearbyPlaceFoundByKeywordAndOneOfItsDishes() {
        // setup() runs create, start and resume, so the screen has already begun its first load
        // when get() returns.
        PublishSelectCanteenActivity place = Robolectric.buildActivity(PublishSelectCanteenActivity.class).setup().get();
        // The first asynchronous load may not have returned yet, so asserting the count straight
        // after setup could see an empty list.
        Harness.waitFor(() -> canteens(place).c() > 0);
        assertEquals(10, canteens(place).c());

        ((EditText) place.findViewById(R.id.id_canteen_edt_box)).setText("火锅");
        Harness.waitFor(() -> canteens(place).c() == 2);
        assertEquals("南街火锅", canteens(place).canteens.get(0).name);

        // tapRow lays the list out first, because findViewByPosition has no view for a row that
        // was never laid out.
        PublishSteps.tapRow(list(place, R.id.id_canteen_results), 0);
        ShadowActivity shadowPlace = shadowOf(place);
        // getNextStartedActivityForResult pops the start and proves the place screen used
        // startActivityForResult, which is what lets the dish come back to it.
        Intent dishIntent = shadowPlace.getNextStartedActivityForResult().intent;
        assertEquals(PublishSelectDishActivity.class.getName(), dishIntent.getComponent().getClassName());

        // The dish screen is built from that same intent, so it gets the extras the place screen
        // put in, such as the place name checked next.
        PublishSelectDishActivity dish = Robolectric.buildActivity(PublishSelectDishActivity.class, dishIntent).setup().get();
        assertEquals("南街火锅", ((TextView) dish.findViewById(R.id.id_dish_canteen_name)).getText().toString());
        RecyclerView dishes = list(dish, R.id.id_dish_results);
        Harness.waitFor(() -> dishes.getAdapter().getItemCount() >= 2);
        PublishSteps.tapRow(dishes, 0);
        assertTrue(dish.isFinishing());

        // Without this hand-off onActivityResult never runs on the place screen, and it never sets
        // its own result or finishes.
        shadowPlace.receiveResult(dishIntent, shadowOf(dish).getResultCode(), shadowOf(dish).getResultIntent());
        Intent chosen = shadowPlace.getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowPlace.getResultCode());
        assertEquals("南街火锅", ((CanteenBean) chosen.getSerializableExtra("key_current_canteen")).name);
        assertEquals("招牌套餐", ((CategoryItem) chosen.getSerializableExtra("key_current_dish")).name);
        assertTrue(place.isFinishing());
    }

    @Test
    public void moreNearbyPlacesPageByPageAndADishTypedByHand() {
        PublishSelectCanteenActivity place = Robolectric.buildActivity(PublishSelectCanteenActivity.class).setup().get();
        Harness.waitFor(() -> canteens(place).c() == 10);
        // Position 10 is one past the ten loaded rows; tapping it is expected to load the next
        // page, taking the count from 10 to 12.
        PublishSteps.tapRow(list(place, R.id.id_canteen_results), 10);
        Harness.waitFor(() -> canteens(place).c() == 12);

        // a search starts from its first page; clearing it lists the nearby places again
        EditText box = (EditText) place.findViewById(R.id.id_canteen_edt_box);
        box.setText("咖啡");
        Harness.waitFor(() -> canteens(place).c() == 2);
        // Clearing the box brings back 10 rather than 12, so the nearby list restarts from its
        // first page instead of keeping the paged rows.
        box.setText("");
        Harness.waitFor(() -> canteens(place).c() == 10);

        PublishSteps.tapRow(list(place, R.id.id_canteen_results), 1);
        Intent dishIntent = shadowOf(place).getNextStartedActivityForResult().intent;
        PublishSelectDishActivity dish = Robolectric.buildActivity(PublishSelectDishActivity.class, dishIntent).setup().get();
        // With the custom field still empty, the confirm tap must leave the dish screen open.
        PublishSteps.click(dish.findViewById(R.id.id_dish_custom_ok));
        assertFalse(dish.isFinishing());
        ((EditText) dish.findViewById(R.id.id_dish_custom)).setText("虾饺");
        // With text typed, the same tap finishes the screen, and the typed text is returned as the
        // dish name.
        PublishSteps.click(dish.findViewById(R.id.id_dish_custom_ok));

        shadowOf(place).receiveResult(dishIntent, shadowOf(dish).getResultCode(), shadowOf(dish).getResultIntent());
        Intent chosen = shadowOf(place).getResultIntent();
        // Compares against the adapter's second row instead of a literal, so the check holds for
        // whichever place is listed second.
        assertEquals(canteens(place).canteens.get(1).name,
                ((CanteenBean) chosen.getSerializableExtra("key_current_canteen")).name);
        assertEquals("虾饺", ((CategoryItem) chosen.getSerializableExtra("key_current_dish")).name);
    }
}
