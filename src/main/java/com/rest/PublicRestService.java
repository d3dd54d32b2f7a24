package com.rest;

// Requests to any URL, without user fields.
public class PublicRestService extends BaseRestService {

    public PublicRestService() {
        super("PublicRestService");
    }
}
