/*
 * Fetches a promotion record for the given app name over HTTP while the constructor runs. If a
 * title arrives, it shows a dialog with the title, the HTML text and a drawable icon looked up by
 * name. Clicking any of these views, or the gplay layout, opens the market page for the received
 * package and dismisses the dialog, while the close label only dismisses it. LoadSite must run
 * before the dialog is built, because its fields feed both the views and LaunchGoogle.
 */
package com.seldevo.libpromo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class Promotion 
{
	private Context _ctx;
	
	private TextView _titre;
	private TextView _texte;
	private ImageView _icone;
	
	private Dialog _window;

	private String _appli;
	
	private String _sicone;
	private String _spack;
	
	/**
	 * Starts empty so the constructor can tell whether any usable line was received.
	 */
	private String _stitre = "";
	private String _stexte;

	public Promotion (Context ctx, String appli)
	{
		_ctx = ctx;
		_appli = appli;

		// Blocks the calling thread until the reply is read, an error occurs or a timeout expires.
		LoadSite();
		
		// Whenever the title is non-empty, the icon name, package and text were set from the same
		// line, so none is null below.
		if (_stitre.compareTo("") != 0)
		{
			_window = new Dialog(ctx);
			
			_window.requestWindowFeature(Window.FEATURE_NO_TITLE);
			_window.setContentView(R.layout.autre);
			
			_titre = (TextView) _window.findViewById(R.id.titre);
			_titre.setText(_stitre);
			
			_titre.setOnClickListener(
			new OnClickListener() 
			{
				public void onClick(View v) 
				{
					LaunchGoogle(v);
	
					_window.dismiss();
				}
			});
	
			_texte = (TextView) _window.findViewById(R.id.texte);
			_texte.setText(Html.fromHtml(_stexte));
			
			_texte.setOnClickListener(
			new OnClickListener() 
			{
				public void onClick(View v) 
				{
					LaunchGoogle(v);
	
					_window.dismiss();
				}
			});
	
			_icone = (ImageView) _window.findViewById(R.id.icone);
			getIcone();
			_icone.setOnClickListener(
			new OnClickListener() 
			{
				public void onClick(View v) 
				{
					LaunchGoogle(v);
	
					_window.dismiss();
				}
			});
	
			final LinearLayout gplay = (LinearLayout) _window.findViewById(R.id.gplay);
			gplay.setOnClickListener(
			new OnClickListener() 
			{
				public void onClick(View v) 
				{
					LaunchGoogle(v);
			
					_window.dismiss();
				}
			});
	
			final TextView fr = (TextView) _window.findViewById(R.id.ferme);
			fr.setOnClickListener(
			new OnClickListener() 
			{
				public void onClick(View v) 
				{
					_window.dismiss();
				}
			});
	
			_window.show();

		}
	}
	public void LaunchGoogle (View v)
	{
		String pack = "market://details?id=com.seldevo." + _spack;

		_ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pack)));
	}
	private void getIcone() 
	{
	    // getIdentifier returns 0 when no drawable has that name, and the icon then keeps its
	    // layout default.
	    int id = _ctx.getResources().getIdentifier(_sicone, "drawable", _ctx.getPackageName());
	    if (id != 0)
	    	_icone.setImageDrawable(_ctx.getResources().getDrawable(id));
	}
    private void LoadSite()
    {
        // allows the network request on the calling thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy); 

        try
        {
	        String adress = "http://promo.example/P0004.php?appli=" + _appli;
	        URL url = new URL(adress);
	        URLConnection yc = url.openConnection();
	        yc.setConnectTimeout(2000);
	        yc.setReadTimeout(2000);
	        BufferedReader in = new BufferedReader(
	                                new InputStreamReader(
	                                yc.getInputStream()));
	        String temp;
	        // each line: one leading character, then titre;icone;pack;texte
	        while ((temp = in.readLine()) != null)
	        {
		        // For "Xa;b;c;d" this gives [a, b, c, d], and later valid lines overwrite earlier
		        // ones. split drops trailing empty fields, so a line with an empty text field has
		        // length 3 and is skipped. An empty line makes substring(1, 0) throw, which ends
		        // reading.
		        String t[] = temp.substring(1, temp.length()).split(";");
		        if (t.length < 4)
		        	continue;
		        _stitre = t[0];
		        _sicone = t[1];
		        _spack = t[2];
		        _stexte = t[3];
	        }
	        in.close();
        }
        catch(Exception e)
        {
        	// Fields keep whatever an earlier line set, so a failure before any valid line leaves
        	// the title empty and no dialog appears.
        	e.printStackTrace();
        }
    }

}
