// Stand-in for MSAL (com.microsoft.identity.client): a signed-in account.
package com.microsoft.identity.client;

public interface IAccount {
    String getId();

    String getUsername();

    String getAuthority();
}
