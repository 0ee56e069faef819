package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

//  A relative of the user (read from the account's "user_relations")
@Parcel
public class UserRelation {
    /**
     * Public fields, so the Parceler wrapper reads and writes them directly.
     */
    public int id;
    public String birthday;
    public String name;
    public String relation;
}
