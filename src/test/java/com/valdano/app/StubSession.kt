package com.valdano.app

import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.LoginResponse
import com.valdano.app.data.store.RegionDataStore
import com.valdano.app.data.store.RegionTreeNode
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import java.net.URL

/**
 * Logs a new user (or the one with [phone]) in by SMS code against the stand-in server, as the login screen does (the code is
 * read from the stand-in's SMS gateway), and keeps the session in TokenManager.
 */
fun loginBySms(role: String = "seeker", phone: String = "139" + (10_000_000..99_999_999).random()): LoginResponse = runBlocking {
    APIClient.post2("/sms/send", mapOf("phone" to phone, "type" to "login"))
    val code = JSONObject(URL(AppEnv.siteOrigin + "/__stub/sms?phone=$phone").readText())
        .getJSONObject("data").getString("code")
    val login = APIClient.post<LoginResponse>("/auth/login/sms", mapOf("phone" to phone, "code" to code, "role" to role))
    TokenManager.saveTokens(login.accessToken, login.refreshToken)
    login
}

/** A recruiter logged in with a newly pre-registered company, as company sign-up leaves it. */
fun loginRecruiterWithCompany(): LoginResponse = runBlocking {
    val hr = loginBySms("hr")
    APIClient.post2("/companies/pre-register", mapOf("name" to "测试公司${System.nanoTime()}", "contactPerson" to "王经理", "regionId" to 1))
    hr
}

/**
 * The logged-in recruiter posts a job in the site's city, the one a new seeker browses, with [fields] beside its title.
 * The city is read from the stand-in, not through RegionDataStore, so that the app's pages load the regions themselves.
 */
fun postJobInSiteCity(title: String, vararg fields: Pair<String, Any>): Job = runBlocking {
    val city = RegionDataStore.buildTree(APIClient.get<List<RegionTreeNode>>("/categories/regions")).first { it.id > 0 }
    APIClient.post<Job>("/jobs", mapOf("title" to title, "description" to "测试", "regionId" to city.id, *fields))
}
