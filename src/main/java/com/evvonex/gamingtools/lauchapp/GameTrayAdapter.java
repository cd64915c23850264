/*
 * Shows the user's chosen games in a RecyclerView grid, followed by one trailing entry that opens
 * the screen for adding games. The list passed in must end with that entry. getItemViewType picks
 * the add layout for it by position, while the click handler in ViewHolder recognizes the same
 * entry by its empty name and package. Tapping a real game starts BoostLaunchGameActivity with the
 * game's package name, and tapping the trailing entry starts AddAppActivity.
 */
package com.evvonex.gamingtools.lauchapp;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvonex.gamingtools.R;

import java.util.List;

public class GameTrayAdapter extends RecyclerView.Adapter<GameTrayAdapter.ViewHolder> {

    /**
     * Owned by the caller and read on every bind and click. The reference is stored as given, so
     * later changes to the list affect what the adapter returns.
     */
    private List<AppInfo> selectedGameList;
    private Activity context;

    public GameTrayAdapter(List<AppInfo> selectedGameList, Activity context) {
        this.selectedGameList = selectedGameList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // View type 0 marks the trailing add tile, and every other position uses the selected-game
        // layout.
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_add, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_app_selected, parent, false);
        }

        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // The last entry is always the "add game" tile
        if (position == selectedGameList.size() - 1) {
            return 0;
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Either view may be absent from the inflated layout, so each is checked for null first.
        // An empty name or a null icon leaves whatever the recycled view showed before.
        AppInfo appInfo = selectedGameList.get(position);

        if (holder.appName != null && !TextUtils.isEmpty(appInfo.getAppName())) {
            holder.appName.setText(appInfo.getAppName());
        }

        if (holder.appImage != null && appInfo.getIcon() != null) {
            holder.appImage.setImageDrawable(appInfo.getIcon());
        }
    }

    @Override
    public int getItemCount() {
        return selectedGameList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView appImage;
        TextView appName;
        RelativeLayout appItem;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            appImage = itemView.findViewById(R.id.appImage);
            appName = itemView.findViewById(R.id.appName);
            appItem = itemView.findViewById(R.id.appItem);

            appItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION (-1) while the item is being removed or laid
            // out again, so the range check drops such taps instead of indexing out of bounds.
            int position = getAdapterPosition();

            if (position >= 0 && position < selectedGameList.size()) {
                AppInfo appInfo = selectedGameList.get(position);

                // An entry without name and package is the "add game" tile
                if (TextUtils.isEmpty(appInfo.getAppName()) && TextUtils.isEmpty(appInfo.getPackageName())) {
                    Intent i = new Intent(context, AddAppActivity.class);
                    context.startActivity(i);
                } else {
                    Intent intent = new Intent(context, BoostLaunchGameActivity.class);
                    intent.putExtra("BOOSTING_APP_PACKAGE_NAME", appInfo.getPackageName());
                    context.startActivity(intent);
                }
            }
        }
    }
}
