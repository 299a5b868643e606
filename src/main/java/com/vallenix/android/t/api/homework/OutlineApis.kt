/*
 * Builds HTTP calls for the outline, keypoint and user-setting endpoints on the host that
 * ApiConfig reports. When the object is first loaded, it builds its host sets and registers them
 * with the global host manager. Each of the three Retrofit service interfaces is created lazily,
 * on first use, against its own URL prefix. Every public build method calls one service method and
 * wraps the resulting Retrofit Call in an ApiCall for the caller.
 */
package com.vallenix.android.t.api.homework

import com.vallenix.android.t.data.homework.FilterSpecification
import com.vallenix.android.t.data.homework.KeypointTree
import com.vallenix.android.t.data.homework.Outline
import com.vallenix.android.t.data.homework.SchoolOutlineRequest
import com.vallenix.android.t.data.homework.UserSetting
import com.zensazo.android.common.network.api.BaseApi
import com.zensazo.android.common.network.host.HostSets
import unnamed.ApiClient
import unnamed.ApiConfig
import unnamed.ApiCall
import unnamed.GlobalScheduler
import unnamed.HostSetsBuilder

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

object OutlineApis : BaseApi {

    /**
     * Built once, on first access; the init block below is what forces that access.
     */
    private val hostSets: HostSets by lazy {
        HostSetsBuilder().apply {
            addApeHosts()
        }.build()
    }

    // Registers this API's host sets before any service is created
    init {
        // This must stay below hostSets because object initializers run in declaration order, so
        // reading the lazy delegate earlier would find it not yet set.
        GlobalScheduler.getInstance().getHostManager().addHostSets(hostSets)
    }

    /**
     * Each service is created once, so it keeps the prefix computed at that moment even if the
     * host from ApiConfig changes later.
     */
    private val outlineService: OutlineService by lazy {
        ApiClient().createService(OutlineService::class.java, outlinePrefix)
    }
    private val keypointService: KeypointService by lazy {
        ApiClient().createService(KeypointService::class.java, keypointPrefix)
    }
    private val userSettingService: UserSettingService by lazy {
        ApiClient().createService(UserSettingService::class.java, userSettingPrefix)
    }
    private val keypointPrefix: String
        get() = "$rootUrl/gandalf-keypoint/android/"
    private val outlinePrefix: String
        get() = "$rootUrl/ape-outline-keypoint/android/"
    private val userSettingPrefix: String
        get() = "$rootUrl/gandalf-profile/android/"

    /**
     * The relative paths here go under keypointPrefix, the prefix this service is created with.
     */
    interface KeypointService {
        @GET(value = "keypoint-tree")
        fun getKeyPointTree(
            @Query(value = "outlineId") outlineId: Int,
            @Query(value = "filterId") filterId: Int
        ): Call<KeypointTree>

        /**
         * For example, groupId 3, studentId 7, outlineId 1 and filterId 2 give
         * groups/3/students/7/capacities/v2?outlineId=1&filterId=2 under the keypoint prefix.
         */
        @GET(value = "groups/{groupId}/students/{studentId}/capacities/v2")
        fun getStudentCapacities(
            @Path(value = "groupId") groupId: Int,
            @Path(value = "studentId") studentId: Int,
            @Query(value = "outlineId") outlineId: Int,
            @Query(value = "filterId") filterId: Int
        ): Call<KeypointTree>
    }

    private val rootUrl: String
        get() = "https://" + ApiConfig.getApeHost()

    /**
     * Retrofit builds the Call without sending it; the request runs only when the returned ApiCall
     * is executed.
     */
    fun buildGetKeyPointTree(outlineId: Int, filterId: Int): ApiCall<KeypointTree?> {
        return ApiCall(keypointService.getKeyPointTree(outlineId, filterId))
    }

    fun buildGetStudentCapacities(
        groupId: Int,
        studentId: Int,
        outlineId: Int,
        filterId: Int
    ): ApiCall<KeypointTree?> {
        return ApiCall(
            keypointService.getStudentCapacities(
                groupId,
                studentId,
                outlineId,
                filterId
            )
        )
    }

    interface OutlineService {
        @GET(value = "outlines")
        fun getSyncOutline(
            @Query(value = "phaseId") phaseId: Int,
            @Query(value = "subjectId") subjectId: Int
        ): Call<List<Outline>>

        /**
         * This takes the same query pair as outlines but returns a list of FilterSpecification
         * rather than Outline.
         */
        @GET(value = "outlines/gaokao")
        fun getSprintOutline(
            @Query(value = "phaseId") phaseId: Int,
            @Query(value = "subjectId") subjectId: Int
        ): Call<List<FilterSpecification>>
    }

    fun buildGetSyncOutline(phaseId: Int, subjectId: Int): ApiCall<List<Outline>?> {
        return ApiCall(outlineService.getSyncOutline(phaseId, subjectId))
    }

    fun buildGetSprintOutline(phaseId: Int, subjectId: Int): ApiCall<List<FilterSpecification>?> {
        return ApiCall(outlineService.getSprintOutline(phaseId, subjectId))
    }

    fun buildPostUserSetting(userSetting: UserSetting): ApiCall<UserSetting?> {
        return ApiCall(userSettingService.postUserSetting(userSetting))
    }

    fun buildPostUserSettingSchool(schoolOutlineRequest: SchoolOutlineRequest): ApiCall<UserSetting?> {
        return ApiCall(userSettingService.postUserSettingSchool(schoolOutlineRequest))
    }

    fun buildGetUserSetting(type: Int): ApiCall<UserSetting?> {
        return ApiCall(userSettingService.getUserSetting(type))
    }

    interface UserSettingService {
        @GET(value = "user-setting")
        fun getUserSetting(@Query(value = "type") type: Int): Call<UserSetting>

        /**
         * Both updates send their object as the request body and get back the resulting
         * UserSetting.
         */
        @PUT(value = "user-setting")
        fun postUserSetting(@Body userSetting: UserSetting): Call<UserSetting>

        @PUT(value = "user-setting/school")
        fun postUserSettingSchool(@Body schoolOutlineRequest: SchoolOutlineRequest): Call<UserSetting>
    }


}
