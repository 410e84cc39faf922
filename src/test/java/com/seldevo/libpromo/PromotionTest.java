/*
 * Robolectric tests of Promotion: each test starts a local PromoServer on the promos.txt data,
 * points the JVM's HTTP proxy at it so Promotion's request reaches it, and builds a live Activity.
 * Each test then constructs a Promotion and inspects the dialog Robolectric last recorded.
 */
package com.seldevo.libpromo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import promoserver.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest
{
	private HttpServer _server;
	private Activity _activity;

	@Before
	public void setUp() throws Exception
	{
		// Port 0 lets the system pick a free port, which is read back below for the proxy setting.
		_server = PromoServer.start(0, Path.of("stubs/promos.txt"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + _server.getAddress().getPort());
		_activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown()
	{
		_server.stop(0);
	}

	/**
	 * Returns null when no dialog has been shown.
	 */
	private Dialog promote()
	{
		new Promotion(_activity, "colosse");
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void showsTheLastPromotionButTheAppsOwn()
	{
		Dialog dialog = promote();
		assertTrue(dialog.isShowing());
		assertEquals("Memory", ((TextView) dialog.findViewById(R.id.titre)).getText().toString());
		assertEquals("Retrouvez les paires de cartes.", ((TextView) dialog.findViewById(R.id.texte)).getText().toString());
		assertEquals(R.drawable.memory, shadowOf(((ImageView) dialog.findViewById(R.id.icone)).getDrawable()).getCreatedFromResId());
		// For app "memory", the server omits its own entry, so the dialog has no memory icon to
		// show.
		new Promotion(_activity, "memory");
		assertNull(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.icone)).getDrawable());
	}

	@Test
	public void eachPartOpensTheStorePage()
	{
		// A fresh dialog is built each round because every click is expected to close it.
		for (int id : new int[] { R.id.titre, R.id.texte, R.id.icone, R.id.gplay })
		{
			Dialog dialog = promote();
			dialog.findViewById(id).performClick();
			// getNextStartedActivity consumes the intent, so each round sees only its own click's
			// intent.
			Intent intent = shadowOf(_activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals("market://details?id=com.seldevo.memory", intent.getDataString());
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void closeOpensNothing()
	{
		Dialog dialog = promote();
		dialog.findViewById(R.id.ferme).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(_activity).getNextStartedActivity());
	}

	@Test
	public void noDialogWithoutServer() throws Exception
	{
		// With the server stopped, the connection is refused and no dialog may appear.
		_server.stop(0);
		assertNull(promote());
		// This socket is bound but never accepts or answers, so the request gets no reply.
		try (ServerSocket silent = new ServerSocket(0))
		{
			System.setProperty("http.proxyPort", "" + silent.getLocalPort());
			assertNull(promote());
		}
	}
}
