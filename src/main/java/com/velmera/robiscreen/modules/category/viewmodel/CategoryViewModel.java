/*
 * Exposes category content to the UI by handing each request to the injected CategoryRepository.
 */
package com.velmera.robiscreen.modules.category.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.velmera.robiscreen.app.network.Resource;
import com.velmera.robiscreen.modules.category.repository.CategoryRepository;
import com.velmera.robiscreen.modules.home.model.HomeResponseItem;

import java.util.List;

public class CategoryViewModel extends ViewModel {

    private final CategoryRepository categoryRepository;

    public CategoryViewModel(CategoryRepository categoryRepository){
        this.categoryRepository = categoryRepository;
    }

    /**
     * Each call starts a new network request, but the returned LiveData is the repository's shared
     * instance, so it is the same object on every call.
     */
    public LiveData<Resource<List<HomeResponseItem>>> getData(String token, String pageType, String reqPageId){
        return categoryRepository.getCategoryLiveData(token,pageType,reqPageId);
    }
}
