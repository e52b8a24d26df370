// Stand-in for MVPArms (com.jess.arms): gives the Retrofit service interfaces of the app.
package com.jess.arms.integration;

public interface IRepositoryManager {

    <T> T obtainRetrofitService(Class<T> service);
}
