/*
 * Row view for inbox entries in a RecyclerView. The constructor looks up the row's child views
 * once, and bind fills them from a ProductInfo each time the row is reused. The heading comes from
 * the name, the detail from the image holder's URL text, and the date from the description.
 * Picasso loads the image from the id into the image view.
 */
package com.seltatix.apps.stock.views.rewards;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.model.ProductInfo;
import com.seltatix.apps.stock.model.UrlHolder;
import com.seltatix.apps.stock.utils.DateUtils;

import java.util.Date;

public class InboxViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    ImageView imageView;
    TextView headingView, detailView, dateView;
    TextView dismissView;
    View layout;
    Activity activity;
    ProductInfo message;

    public InboxViewHolder(Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        imageView = itemView.findViewById(R.id.image);
        headingView = itemView.findViewById(R.id.headingText);
        detailView = itemView.findViewById(R.id.detail);
        dateView = itemView.findViewById(R.id.date);
        dismissView = itemView.findViewById(R.id.dismiss);
        // The holder itself is the click listener for the dismiss view.
        dismissView.setOnClickListener(this);
        layout = itemView.findViewById(R.id.inboxItemLayout);
    }

    public void bind(ProductInfo inboxMessage) {
        message = inboxMessage;
        headingView.setText(inboxMessage.getName());
        // When the image holder is null, the detail view is not cleared, so a recycled row keeps
        // the text from its previous bind.
        if (message.getImage() != null) {
            UrlHolder urlHolder = inboxMessage.getImage();
            detailView.setText(urlHolder.getUrl());
        }
        // Parsed as yyyy-MM-dd, then formatted in the FormatUtils Date style. The result is
        // upper-cased and inserted into the messageSent string below.
        Date messageDate = DateUtils.parseDate(inboxMessage.getDescription(), "yyyy-MM-dd");


        String d = FormatUtils.formatDate(messageDate, FormatUtils.DateStyle.Date);
        dateView.setText(String.format(activity.getString(R.string.messageSent), d.toUpperCase()));
        // The id string is the image location. The same drawable is used as the placeholder and on
        // error, so a failed load looks like one still in progress.
        Picasso.with(NomNomApplication.getInstance()).load(inboxMessage.getId())
                .placeholder(R.drawable.img_survey)
                .error(R.drawable.img_survey).into(imageView);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

}
