package com.seltatix.apps.stock.views.checkIn.home;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;

import java.util.ArrayList;
import java.util.List;

// The check-in home's card state: the user's gift cards and the one selected.
public class CheckInHomeAdapter {
    List<StoreValueCard> cards = new ArrayList<>();
    /**
     * Null until a card is chosen. The list starts empty.
     */
    StoreValueCard selectedCard;
}
