/*
 * Backs a ListView that mixes feature-request comments and status-change entries, drawing each
 * with one of three row layouts. getItemViewType sorts items into admin comments, other comments
 * and status changes, and getView inflates the matching layout for a fresh row, caches its views
 * in a ViewHolder kept in the row's tag, then hands off to one bind method per kind. Admin rows
 * reuse bindComment and then restyle the row. Expanding a comment flips its flag and asks the
 * contract view to refresh. A finished avatar download stores the file path on the comment and
 * calls notifyDataSetChanged, so the next bind decodes that file.
 */
package com.instabug.featuresrequest.ui.comments;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.utils.DateFormatter;
import com.instabug.featuresrequest.utils.ExpandableTextUtils;
import com.instabug.featuresrequest.utils.StatusStyler;
import com.instabug.featuresrequest.utils.ViewTinter;
import com.instabug.featuresrequest.models.Comment;
import com.instabug.featuresrequest.models.FeatureRequestItem;
import com.instabug.featuresrequest.models.StatusChange;
import com.instabug.library.Instabug;
import com.instabug.library.InstabugColorTheme;
import com.instabug.library.internal.storage.cache.AssetsCacheManager;
import com.instabug.library.model.AssetEntity;
import com.instabug.library.util.InstabugSDKLogger;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class CommentsAdapter extends BaseAdapter {

    /**
     * Holds the child views of any of the three row layouts. A view missing from a given layout is
     * left null, which is why every bind method checks each field before using it.
     */
    public static class ViewHolder {
        public final ImageView avatar;
        public final TextView username;
        public final TextView date;
        public final TextView details;
        public final TextView newStatus;
        public final TextView newStatusDate;
        public final RelativeLayout adminLayout;

        ViewHolder(View view) {
            avatar = (ImageView) view.findViewById(R.id.instabug_feature_requests_comment_avatar);
            username = (TextView) view.findViewById(R.id.instabug_feature_requests_comment_username);
            date = (TextView) view.findViewById(R.id.instabug_feature_requests_comment_date);
            details = (TextView) view.findViewById(R.id.instabug_feature_feature_details_comment);
            adminLayout = (RelativeLayout) view.findViewById(R.id.instabug_feature_request_admin_comment_layout);
            newStatus = (TextView) view.findViewById(R.id.instabug_feature_request_new_status);
            newStatusDate = (TextView) view.findViewById(R.id.instabug_feature_request_new_status_date);
        }
    }

    /**
     * The constructor stores the caller's list itself, not a copy, and its order is the row order.
     */
    ArrayList<FeatureRequestItem> comments;
    /**
     * Used only to request a list refresh after a comment's expanded state is toggled.
     */
    CommentsContract.View2 contractView;

    public CommentsAdapter(ArrayList<FeatureRequestItem> comments, CommentsContract.View2 contractView) {
        this.comments = comments;
        this.contractView = contractView;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items are inserted or removed ahead
        // of a row.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a Comment whose isAdminComment() is true gives 1, any other Comment gives
        // 0, and any non-Comment item gives 2, which getView then casts to StatusChange.
        if(comments.get(position) instanceof Comment) {
            if(((Comment)comments.get(position)).isAdminComment()) {
                return 1;  // 1 for the admin comments
            }
            else
                return 0; // 0 for user (or anonymous) comments
        } else {
            return 2; // 2 for status change item
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        ViewHolder viewHolder;
        // Inflation happens only when no recycled row is supplied, and the ViewHolder is kept in
        // the tag so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            switch (viewType) {
                case 1:
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ib_fr_item_admin_comment, parent, false);
                    break;

                case 2:
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ib_fr_item_status_change, parent, false);
                    break;

                default:
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ib_fr_item_comment, parent, false);
            }
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on every call, for fresh and recycled rows alike, so each bind method sets
        // every property it changes; for example, bindComment resets the username to NORMAL
        // because an admin bind made it BOLD.
        switch (viewType) {
            case 1:
                bindAdminComment(convertView.getContext(), viewHolder, (Comment) getItem(position));
                break;

            case 2:
                bindStatusChange(convertView.getContext(), viewHolder, (StatusChange) getItem(position));
                break;

            default:
                bindComment(convertView.getContext(), viewHolder, (Comment) getItem(position));
        }
        return convertView;
    }


    /**
     * Fills a status-change row only when both of its text views exist in the layout.
     */
    private void bindStatusChange(Context context, ViewHolder viewHolder, StatusChange item) {
        if(viewHolder.newStatus != null && viewHolder.newStatusDate != null) {
            viewHolder.newStatusDate.setText(DateFormatter.format(context, item.getDate()));
            StatusStyler.apply(item.getNewStatus(), item.getStatusColor(), viewHolder.newStatus, context);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            viewHolder.newStatus.setTextColor(Color.parseColor(item.getStatusColor()));
            // Prepends one space to the text StatusStyler.apply has just set, so this line must
            // come after that call.
            viewHolder.newStatus.setText(" " + viewHolder.newStatus.getText());
        }
    }

    private void bindAdminComment(Context context, ViewHolder viewHolder, final Comment comment) {
        // The plain comment binding comes first, because it resets the typeface to NORMAL and
        // would undo the bold set below.
        bindComment(context, viewHolder, comment);
        if (viewHolder.username != null) {
            viewHolder.username.setTypeface(null, Typeface.BOLD);
        }

        if(viewHolder.adminLayout != null) {
            viewHolder.adminLayout.getBackground().setAlpha(13); // about 5% opacity (255 * .05f)
            // With the light theme, the layout is tinted with the primary color forced to full
            // alpha (255); with any other theme it is tinted white.
            if(Instabug.getTheme() == InstabugColorTheme.InstabugColorThemeLight)
                ViewTinter.tint(viewHolder.adminLayout, ColorUtils.setAlphaComponent(Instabug.getPrimaryColor(), 255));
            else
                ViewTinter.tint(viewHolder.adminLayout, ContextCompat.getColor(context,android.R.color.white));
        }
    }

    protected void bindComment(Context context, ViewHolder viewHolder, final Comment comment) {

        if (viewHolder.username != null) {
            viewHolder.username.setTypeface(null, Typeface.NORMAL);
            // Falls back to the anonymous label when the name is null, equals "null" in any case,
            // or is blank after trimming; for example both "NULL" and "   " show the anonymous
            // word.
            viewHolder.username.setText(comment.getAuthorName() != null &&
                                                !comment.getAuthorName().equalsIgnoreCase("null") &&
                                                !TextUtils.isEmpty(comment.getAuthorName().trim()) ?
                                                comment.getAuthorName() :
                                                context.getString(R.string.feature_request_owner_anonymous_word));

        }
        if (viewHolder.avatar != null) {
            // With no cached path, a download is started and the placeholder is shown in the
            // meantime; once the download succeeds the path is set, and the next bind of this
            // comment takes the file branch below.
            if (comment.getAvatarPath() == null) {
                loadAvatar(context, comment, viewHolder.avatar);
                viewHolder.avatar.setImageResource(R.drawable.instabug_ic_avatar);
            } else {
                try {
                    // When the file cannot be opened, the error is logged and the ImageView keeps
                    // whatever image it already had.
                    viewHolder.avatar.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(new File(comment.getAvatarPath()))));
                } catch (FileNotFoundException e) {
                    InstabugSDKLogger.e(this, "Can't set avatar image in feature detail comments", e);
                }
            }
        }
        if (viewHolder.date != null) {
            viewHolder.date.setText(DateFormatter.format(context, comment.getDate()));
        }
        if (viewHolder.details != null) {
            // The toggle callback flips the comment's own expanded flag and refreshes the list, so
            // the row is rebound and the text is redrawn in its new state.
            ExpandableTextUtils.setExpandableText(viewHolder.details, comment.getDetails(), context.getString(R.string.feature_request_str_more), context.getString(R.string.feature_request_str_less), comment.isExpanded(), new Runnable() {
                @Override
                public void run() {
                    comment.setExpanded(!comment.isExpanded());
                    contractView.refreshList();
                }
            });
        }
    }

    /**
     * Builds an image asset entry for the comment's avatar URL and fetches it through
     * AssetsCacheManager. The result arrives through the OnDownloadFinished callback.
     */
    private void loadAvatar(Context context, final Comment comment, final ImageView imageView) {
        final AssetEntity assetEntity = AssetsCacheManager.createEmptyEntity(context, comment.getAvatarUrl(), AssetEntity.AssetType.IMAGE);
        AssetsCacheManager.getAssetEntity(context, assetEntity, new AssetsCacheManager.OnDownloadFinished() {
            @Override
            public void onSuccess(AssetEntity entity) {
                InstabugSDKLogger.d(this,"Asset Entity downloaded: " + entity.getFile().getPath());
                // The path is stored before the existence check, so a missing file still ends up
                // recorded on the comment.
                comment.setAvatarPath(entity.getFile().getAbsolutePath());
                if (!entity.getFile().exists()) {
                    InstabugSDKLogger.e(this,"Asset Entity downloading got FileNotFoundException error");
                }
                // Redraws every visible row, which makes bindComment run again with the new path.
                notifyDataSetChanged();
            }

            @Override
            public void onFailed(Throwable error) {
                // On failure the path stays null, so the next bind of this comment starts another
                // download.
                InstabugSDKLogger.e(this,"Asset Entity downloading got error", error);
            }
        });
    }


}
