/*
 * Answers getCurrentUser with a new DKUser built from the UserSession singleton's user id, session
 * id and nickname. A new DKUser on each call means each result gets a fresh timestamp and
 * validation.
 */
package com.bridetra.gamehall.uservice;

import com.bridetra.gamehall.app.UserSession;

class DKUserServiceBinder extends DKUserServiceStub {

    final DKUserInfoRemoteService service;

    DKUserServiceBinder(DKUserInfoRemoteService owner) {
        this.service = owner;
    }

    @Override
    public DKUser getCurrentUser() {
        return new DKUser(UserSession.getInstance().getUserId(), UserSession
                .getInstance().getSessionId(), UserSession.getInstance()
                .getNickname());
    }

}
