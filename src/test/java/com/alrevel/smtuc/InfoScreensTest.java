/*
 * Reaches the ticket-prices and about screens the way a user does: open the side menu from home,
 * then tap an entry. fromSideMenu returns the intent the main screen started, and the test starts
 * that activity itself with start().
 */
package com.alrevel.smtuc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;

/** The side menu's Ticket prices and About screens. */
public class InfoScreensTest extends AppTestBase {

	private Intent fromSideMenu(int entry) throws Exception {
		SmtucActivity main = launch();
		shadowOf(main).clickMenuItem(android.R.id.home);
		// Lets the menu's slide finish before its list is clicked.
		settle();
		shadowOf((ListView) main.findViewById(R.id.listMenu)).performItemClick(entry);
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void ticketPricesListEveryTicketWithItsPrice() throws Exception {
		// Entry 1 is ticket prices. Each row joins the ticket name and price with no separator,
		// because text() concatenates the row's TextViews.
		TicketPriceActivity prices = start(TicketPriceActivity.class, fromSideMenu(1));
		assertEquals(Arrays.asList("Bilhete de bordo1,60 €", "Pré-comprado (1 viagem)1,10 €", "Passe mensal30,00 €",
				"Passe estudante22,00 €"), rows(prices.getListView()));
		shadowOf(prices).clickMenuItem(android.R.id.home);
		assertTrue(prices.isFinishing());
	}

	@Test
	public void aboutFadesInTheNameShowsATappableLinkAndMailsTheDeveloper() throws Exception {
		AboutActivity about = start(AboutActivity.class, fromSideMenu(2));
		// The name starts near transparent; after settle's three seconds it must be fully opaque.
		assertEquals(0f, about.lblDevName.getAlpha(), 0.1f);
		settle();
		assertEquals(1f, about.lblDevName.getAlpha(), 0f);
		TextView link = about.lblLink;
		assertEquals("Visitar página", link.getText().toString());
		// Exactly one URL span, and LinkMovementMethod is what makes it react to taps.
		assertEquals(1, ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class).length);
		assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);

		shadowOf(about).clickMenuItem(R.id.mi_mail);
		// The mail intent arrives wrapped in a chooser, so the SENDTO intent is read from
		// EXTRA_INTENT.
		Intent chooser = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals("Smtuc", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		shadowOf(about).clickMenuItem(android.R.id.home);
		assertTrue(about.isFinishing());
	}
}
