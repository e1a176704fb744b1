package com.pellaro.digitalcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import org.junit.Test;

import com.pellaro.digitalcatalogue.fragment.ProductViewPagerFragment;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;
import com.pellaro.digitalcatalogue.fragment.UserDetailsFragment;

public class CartTest extends AppTest {
	static Fragment shownFragment(MainActivity main) {
		return main.getFragmentManager().findFragmentById(R.id.frame);
	}

	static void tapGrid(MainActivity main, int id, int position) throws Exception {
		AdapterView<?> grid = main.findViewById(id);
		View item = grid.getChildAt(position);
		grid.performItemClick(item, position, grid.getItemIdAtPosition(position));
		settle();
	}

	/** Taps a view with the given id in the product list's row. */
	static void tapInRow(MainActivity main, int position, int id) throws Exception {
		RecyclerView list = shownFragment(main).getView().findViewById(R.id.product_rv);
		list.measure(0, 0);
		list.layout(0, 0, 1080, 5000);
		View row = list.findViewHolderForAdapterPosition(position).itemView;
		View v = row.findViewById(id);
		v.performClick();
		settle();
	}

	static void edits(View v, java.util.List<android.widget.EditText> out) {
		if (v instanceof android.widget.EditText && ((android.widget.EditText) v).getTag() != null) out.add((android.widget.EditText) v);
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) edits(((android.view.ViewGroup) v).getChildAt(i), out);
	}

	@Test
	public void explore() throws Exception {
		MainActivity main = loginAs(BUYER, BUYER_PASSWORD);
		tapGrid(main, R.id.gridView_home, 0);
		System.out.println("AFTER CAT: " + shownFragment(main) + "\n" + shown(main));
		if (!(shownFragment(main) instanceof ProductViewPagerFragment)) {
			tapGrid(main, R.id.gridView_home, 0);
			System.out.println("AFTER SUBCAT: " + shownFragment(main) + "\n" + shown(main));
		}
		tapInRow(main, 0, R.id.add);
		System.out.println("AFTER ADD: " + shown(main));
		java.util.List<android.widget.EditText> eds = new java.util.ArrayList<>();
		edits(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), eds);
		for (android.widget.EditText e : eds) System.out.println("EDIT " + e.getTag() + " vis=" + e.isShown() + " en=" + e.isEnabled() + " hint=" + e.getHint());
		eds.get(0).setText("2");
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
		settle();
		System.out.println("AFTER SUBMIT: " + shown(main));
		click(main, R.id.add_to_cart_iv);
		System.out.println("CART: " + shownFragment(main) + "\n" + shown(main));
		click(main, R.id.proceed_btn);
		System.out.println("CHECKOUT: " + shownFragment(main) + "\n" + shown(main));
		click(main, R.id.place_order_btn);
		System.out.println("PLACED: " + shownFragment(main) + "\n" + shown(main));
		System.out.println("ORDERS: " + standin.StandInServer.store().list("orders"));
	}
}
