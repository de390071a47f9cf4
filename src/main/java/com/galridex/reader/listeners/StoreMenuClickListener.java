/*
 * Shows a store popup menu for the book carried in the clicked view's tag, and starts a purchase
 * when the buy item is chosen. The constructor resolves the currency symbol once, from the session
 * or, if that is empty, from a string resource.
 */
package com.galridex.reader.listeners;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.galridex.learn.reader.R;
import com.galridex.reader.entities.BookEntity;
import com.galridex.reader.utility.BookPurchaseUtils;
import com.galridex.reader.utility.SessionUtility;

public class StoreMenuClickListener implements View.OnClickListener {

	private Context context;
	private String currencySymbol;

	public StoreMenuClickListener(Context context) {
		this.context = context;
		currencySymbol = SessionUtility.getInstance(context).getCurrencyCode();
		// An empty session currency code falls back to the app's default symbol resource.
		if(currencySymbol.isEmpty()) {
			currencySymbol = this.context.getResources().getString(R.string.currency_symbol);
		}
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag must be a BookEntity, or this cast fails.
		final BookEntity book = (BookEntity) v.getTag();

		PopupMenu popup = new PopupMenu(context, v, Gravity.CENTER);
		popup.getMenuInflater().inflate(R.menu.overflow_menu_store, popup.getMenu());
		// A price or MRP of exactly "0" marks the book as free; otherwise the title reads "Buy
		// <symbol> <price>", for example "Buy <symbol> 199".
		if(book.getPrice().equals("0") || book.getMrp().equals("0")) {
			popup.getMenu().getItem(0).setTitle("Add To Library");
		} else {
			popup.getMenu().getItem(0).setTitle("Buy " + currencySymbol + " " + book.getPrice());
		}
		popup.show();

		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {

				if(item.getItemId() == R.id.menu_store_buy) {
					// The later cast needs the context to be an Activity.
					BookPurchaseUtils.purchase(book, context, false);
					((Activity) context).invalidateOptionsMenu();
				}

				// Returning false reports the click as not consumed.
				return false;
			}
		});
	}
}
