/*
 * Passes news and rich-message calls to a NewsApi singleton. getMessages uses an offline
 * repository when RepositoryRegistry reports offline and such a repository is set, and clearCache
 * releases both repositories.
 */
package com.seltatix.NomNomCoreSDK.manager;

import com.seltatix.NomNomCoreSDK.Models.NewsItem;
import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.NomNomCoreSDK.services.contracts.NewsApi;
import com.seltatix.NomNomCoreSDK.enums.DataSource;

import logging.util.ErrorLogger;

import java.util.List;

public class NewsManager {

    private static NewsManager instance;

    public static NewsManager getInstance() {
        return instance;
    }

    private NewsApi repository;
    /**
     * May be null; getMessages and clearCache check for null before using it.
     */
    private NewsApi offlineRepository;

    public static void initialize(NewsApi repository) {
        if (instance != null) {
            ErrorLogger.logError("Instance is already initialized");
        } else {
            instance = new NewsManager(repository);
        }
    }

    private NewsManager(NewsApi repository) {
        this.repository = repository;
    }

    public List<NewsItem> getNews(DataSource dataSource) throws Exception {
        List<NewsItem> response = repository.getNewsItems(dataSource);
        return response;
    }

    public boolean saveNewsItem(NewsItem news) throws Exception {
        boolean response = repository.markNewsRead(news);
        return response;
    }

    public List<RichMessage> getMessages(DataSource dataSource) throws Exception {
        // Offline without an offline repository still falls through to the main repository, and
        // getNews never uses the offline path.
        if (!RepositoryRegistry.getInstance().isOnline() && offlineRepository != null) {
            List<RichMessage> response = offlineRepository.getRichMessages(dataSource);
            return response;
        }
        List<RichMessage> response = repository.getRichMessages(dataSource);
        return response;
    }

    public void clearCache() throws Exception {
        if (offlineRepository != null) {
            offlineRepository.release();
        }
        // The main repository is released after the optional offline one.
        repository.release();
    }
}
