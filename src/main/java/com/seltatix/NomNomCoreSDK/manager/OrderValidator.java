package com.seltatix.NomNomCoreSDK.manager;

import com.seltatix.NomNomCoreSDK.Models.ListSettings;
import com.seltatix.NomNomCoreSDK.services.contracts.ValidationApi;

public class OrderValidator {

    private static OrderValidator instance;

    public static OrderValidator getInstance() {
        return instance;
    }

    private ValidationApi repository;

    public boolean validate(ListSettings values) throws Exception {
        return repository.matches(values);
    }
}
