/*
 * Shows an information screen with an up-navigation action bar, a clickable link label, a
 * developer name that fades in, and a menu action that opens an email chooser. onCreate wires the
 * views and starts the animation once; onOptionsItemSelected finishes on the home button and
 * builds a mailto intent for the mail item.
 */
package com.alrevel.smtuc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class AboutActivity extends SherlockActivity {

	ActionBar actionBar;
	  TextView lblDevName;
	 
	 TextView lblOST;
	  TextView  lblLink;
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);  
		actionBar.setIcon(R.drawable.ic_action_info);
		actionBar.setTitle(R.string.mabout);
		
		lblDevName = (TextView)findViewById(R.id.lblDevName);
		lblOST = (TextView)findViewById(R.id.lblOST);	
		lblLink = (TextView)findViewById(R.id.lblLink);
		
		 // Html.fromHtml turns the anchor into a link span, Linkify scans for further links, and
		 // LinkMovementMethod is what makes taps on them open.
		 try {
			String htmlText = "<a href=\"http://www.app-site.example\">Visitar página</a>";

			lblLink.setText(Html.fromHtml(htmlText));
		
			Linkify.addLinks(lblLink, Linkify.ALL);
			lblLink.setMovementMethod(LinkMovementMethod.getInstance());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		 
		AnimatorSet dev1 = new AnimatorSet();
		
		// Keyframes 0, 1, 1 are spread evenly over 5000 ms, so the label fades in over roughly the
		// first half and then stays fully visible.
		dev1.playTogether(			ObjectAnimator.ofFloat(lblDevName, "alpha", 0f,1f,1f )
										);
		dev1.setDuration(5000).start();
		
	}
	 @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.about, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();

			return true;
		case R.id.mi_mail:
			// ACTION_SENDTO with a mailto URI restricts the chooser to email apps, and the subject
			// is prefilled.
			final Intent emailIntent = new Intent(
					android.content.Intent.ACTION_SENDTO, Uri.fromParts(
							"mailto", "contact@mail.example", null));
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Smtuc");
			startActivity(Intent.createChooser(emailIntent,getString(R.string.mi_mail_developer)));
			return true;			
		// Returning false leaves unhandled items to other handlers.
		default:
			return false;

		}
	 }

}
