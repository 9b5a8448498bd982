/*
 * Delivers a list of upcoming radio models so a playlist can update.
 */
package com.ixvenex.intermix.listener;

import com.ixvenex.intermix.model.RadioUpcomingModel;

import java.util.List;

public interface UpdatePlayListListener {
    void updatePlayList(List<RadioUpcomingModel> mUpcomingModels);
}
