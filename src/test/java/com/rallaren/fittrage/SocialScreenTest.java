/*
 * Builds SocialActivity through its full lifecycle, then checks that both of its lists hold ten
 * items and that the grid's last row binds the text "Interest #10".
 */
package com.rallaren.fittrage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shop part's social screen: the interest strip and the grid show the same ten interests. */
@RunWith(RobolectricTestRunner.class)
public class SocialScreenTest {

    @Test
    public void stripAndGridShowTheInterests() {
        Activity social = Robolectric.buildActivity(SocialActivity.class).setup().get();
        RecyclerView strip = social.findViewById(R.id.myRecyclerview);
        RecyclerView grid = social.findViewById(R.id.mRecyclerview);
        assertEquals(10, strip.getAdapter().getItemCount());
        assertEquals(10, grid.getAdapter().getItemCount());
        // The row is made and bound by the grid's own adapter, so the check does not depend on
        // what the RecyclerView has laid out.
        RecyclerView.ViewHolder row = grid.getAdapter().createViewHolder(grid, 0);
        // Position 9 is the last of the ten, and the label counts from 1, so it reads "#10".
        grid.getAdapter().bindViewHolder(row, 9);
        assertEquals("Interest #10", ((TextView) row.itemView.findViewById(R.id.socialInterestTxt)).getText().toString());
    }
}
