package com.seltatix.NomNomCoreSDK.services;

import com.seltatix.NomNomCoreSDK.Models.ListSettings;
import com.seltatix.NomNomCoreSDK.formatting.ApiEndpoints;
import com.seltatix.NomNomCoreSDK.formatting.GsonProvider;
import com.seltatix.NomNomCoreSDK.manager.ApiClient;
import com.seltatix.NomNomCoreSDK.services.contracts.ValidationApi;

//  Sends the user's feedback (the rating as limit, the message as title) to the NomNom API
public class FeedbackService implements ValidationApi {

    @Override
    public boolean matches(ListSettings props) throws Exception {
        // The whole ListSettings goes out as JSON. true is returned whenever postJson returns
        // without throwing.
        ApiClient.getInstance().postJson(ApiEndpoints.Route.feedback, GsonProvider.getGson().toJson(props));
        return true;
    }

    @Override
    public void release() throws Exception {
    }
}
