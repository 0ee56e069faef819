/*
 * Holds one call to action: its action type, link, label and cta_type. It can be created empty,
 * from the four values, or from a JSON object in which all four keys must be present as strings,
 * or construction throws.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class RichMessageCta {
    public String type;
    public String link;
    public String label;
    public String ctaType;

    public RichMessageCta()
    {

    }

    public RichMessageCta(JSONObject object) throws Exception
    {
        this.type = object.getString("type");
        this.link = object.getString("link");
        this.label = object.getString("label");
        this.ctaType = object.getString("cta_type");
    }

    public RichMessageCta(String type, String link, String label, String ctaType)
    {
        this.type = type;
        this.link = link;
        this.label = label;
        this.ctaType = ctaType;
    }
}
