/*
 * Supplies list rows for a list of StoreItem entries. Each row shows the item's app name and an
 * image that Picasso loads from its URL. Tapping a row opens the item's link with whatever app
 * handles ACTION_VIEW. getCount and getView read the list passed to the constructor; the adapter
 * keeps that list rather than copying it.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvovex.gangsterphotoeditor.R;
import com.rey.material.widget.TextView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

public class BackDataAdapter extends BaseAdapter
{
	private Activity activity;
	DecimalFormat decimalFormat = new DecimalFormat("#.#");
	ArrayList<StoreItem> apps;

	protected static Random random = new Random();

	private LayoutInflater inflater = null;

	public BackDataAdapter(Activity activity, ArrayList<StoreItem> apps)
	{

		this.activity = activity;
		this.apps = apps;

		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount()
	{
		return apps.size();
	}

	/**
	 * Returns the position itself, not the StoreItem, so callers that need the item must index
	 * apps directly.
	 */
	public Object getItem(int position)
	{
		return position;
	}

	public long getItemId(int position)
	{
		return position;
	}

	int screenWidth;

	public View getView(final int position, View vi, ViewGroup parent)
	{
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		AppViewHolder holder;

		// A null view means there is no recycled row, so one is inflated and its three child views
		// are cached in a holder set as its tag. Recycled rows reuse that holder, so findViewById
		// runs once per row view.
		if (vi == null)
		{
			vi = LayoutInflater.from(activity).inflate(R.layout.item_exitapp, parent, false);
			holder = new AppViewHolder();
			holder.icon = vi.findViewById(R.id.ivApp);
			holder.name = vi.findViewById(R.id.txtAppName);
			holder.container = vi.findViewById(R.id.llApp);
			vi.setTag(holder);
		}
		else
		{
			holder = (AppViewHolder) vi.getTag();
		}

		holder.name.setText(apps.get(position).getAppName());

		Picasso.with(activity).load(apps.get(position).getImageUrl()).into(holder.icon);

		System.gc();

		// The listener is replaced on every bind, so a recycled row opens the link of its current
		// position rather than the one it first showed.
		holder.container.setOnClickListener(new View.OnClickListener()
		{				
			@Override
			public void onClick(View v)
			{
				try
				{
					// Any exception from parsing the link or starting the activity is caught and
					// ignored, so the tap does nothing.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getLink()));
					activity.startActivity(browserIntent);
				}catch (Exception e){}
				
			}
		});
		
		
		return vi;
	}

	static class AppViewHolder
	{
		ImageView icon;
		TextView name;
		LinearLayout container;
	}

}
