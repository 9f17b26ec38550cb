package com.garritro.lib.api.coursenote;

import com.garritro.lib.api.APIBaseRequest;
import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.APIEmptyResponseData;

/**
 * Reports a share of the note noteId; the reply carries no data.
 */
public class AddNoteShareNumberReq extends APIBaseRequest<APIEmptyResponseData> {
    private int noteId;

    public AddNoteShareNumberReq(int noteId) {
        this.noteId = noteId;
    }

    @Override
    public String getUrl() {
        return APIConfig.ADD_NOTE_SHARE;
    }
}
