/*
 * Holds a ValidationApi in a singleton; validate returns whether the repository's matches call
 * accepts the given ListSettings.
 */
package com.seltatix.NomNomCoreSDK.manager;

import com.seltatix.NomNomCoreSDK.Models.ListSettings;
import com.seltatix.NomNomCoreSDK.services.contracts.ValidationApi;

import logging.util.ErrorLogger;

public class OrderValidator {

    private static OrderValidator instance;

    public static OrderValidator getInstance() {
        return instance;
    }

    private ValidationApi repository;

    /**
     * A second call logs an error and keeps the first instance.
     */
    public static void initialize(ValidationApi repository) {
        if (instance != null) {
            ErrorLogger.logError("Instance is already initialized");
        } else {
            instance = new OrderValidator(repository);
        }
    }

    private OrderValidator(ValidationApi repository) {
        this.repository = repository;
    }

    public boolean validate(ListSettings values) throws Exception {
        return repository.matches(values);
    }
}
