/*
 * Binds a list of StoreItem to cards inflated from item_exitapp. Each bind sets the name, loads
 * the icon from its image URL with Picasso, and sets a click listener that opens the item's link
 * as a VIEW intent. The list is held as given, so its size at each getItemCount call decides how
 * many cards show.
 */
package com;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rey.material.widget.TextView;
import com.squareup.picasso.Picasso;
import com.velvovex.gangsterphotoeditor.R;

import java.util.ArrayList;

/** The grid of store apps on the home screen: icon and name of each; a tap opens the app's link. */
public class AppStoreAdapter extends RecyclerView.Adapter<AppStoreAdapter.AppHolder> {

    private final ArrayList<StoreItem> apps;
    private final boolean showNames;

    public AppStoreAdapter(ArrayList<StoreItem> apps, boolean showNames) {
        this.apps = apps;
        this.showNames = showNames;
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the card the parent's layout
        // params, while RecyclerView does the attaching itself.
        return new AppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exitapp, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        final StoreItem app = apps.get(position);
        holder.name.setText(app.getAppName());
        // GONE rather than INVISIBLE, so a hidden name takes no room in the card.
        holder.name.setVisibility(showNames ? View.VISIBLE : View.GONE);
        Picasso.with(holder.itemView.getContext()).load(app.getImageUrl()).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        AppHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivApp);
            name = itemView.findViewById(R.id.txtAppName);
        }
    }
}
