/*
 * Declares the Retrofit calls for rider operations: marking attendance, managing batch parcels,
 * creating a wallet entry while marking a parcel, stopping a task, reading wallet history,
 * fetching incentive models and reading weekly incentive history. Each method takes the
 * Authorization header value from the caller and returns a Call that has not run yet, so the
 * caller chooses whether to execute or enqueue it. The base URL comes from the Retrofit instance
 * that creates this interface.
 */
package io.talrevan.swyft.network;

import io.talrevan.swyft.data_models.WalletHistoryRequest;
import io.talrevan.swyft.data_models.WalletTransaction;
import io.talrevan.swyft.interface_retrofit.ManageBatchParcelRequest;
import io.talrevan.swyft.interface_retrofit.ManageBatchParcelResponse;
import io.talrevan.swyft.interface_retrofit.MarkAttendanceRequest;
import io.talrevan.swyft.interface_retrofit.RiderDetails;
import io.talrevan.swyft.interface_retrofit.StopRiderTaskResponse;
import io.talrevan.swyft.interface_retrofit.StopTaskRequest;
import io.talrevan.swyft.interface_retrofit_delivery.RiderIncentiveModelResponseItem;
import io.talrevan.swyft.interface_retrofit_delivery.RiderIncentiveWeeklyRequest;
import io.talrevan.swyft.interface_retrofit_delivery.RiderWeeklyIncentiveResponse;
import io.talrevan.swyft.interface_retrofit_delivery.mark_parcel_complete;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RiderManagementApi
{
	@POST( "riders-management/mark-attendance" )
	Call < RiderDetails > markattendance( @Header( "Authorization" ) String authHeader, @Body MarkAttendanceRequest request );

	@POST ("rider-delivery-batch/manage-batch-parcel")
	Call<ManageBatchParcelResponse> manageBatchParcel(@Header("Authorization") String authHeader, @Body ManageBatchParcelRequest request);

	/**
	 * Returns the raw ResponseBody instead of a mapped model, so the caller parses the payload
	 * itself and must close the body.
	 */
	@POST ("rider-wallet/create-wallet-and-mark-parcel")
	Call<ResponseBody> createWalletMarkParcel(@Header("Authorization") String authHeader, @Body mark_parcel_complete request);

	@POST ("riders-management/delivery/stop-rider-task")
	Call<StopRiderTaskResponse> stopTask(@Header("Authorization") String authHeader, @Body StopTaskRequest request);

	/**
	 * This call sends its filters in a POST body but expects a JSON array back, which Gson maps to
	 * a list.
	 */
	@POST ("rider-wallet/wallet-history")
	Call<List<WalletTransaction>> getWalletTransactions(@Header("Authorization") String authHeader, @Body WalletHistoryRequest request);

	/**
	 * Filters go in the query string here. Retrofit leaves out a query parameter whose String
	 * argument is null, while isActive is always sent as true or false.
	 */
	@GET("rider-incentive-model")
	Call<List<RiderIncentiveModelResponseItem>> getRiderIncentiveModel(
			@Header("Authorization") String authHeader,
			@Query("isActive") boolean isActive,
			@Query("chartType") String chartType,
			@Query("riderType") String riderType,
			@Query("areaTypeCode") String areaTypeCode
	);

	/**
	 * As with wallet history, the request travels in a POST body and the reply is a JSON array.
	 */
	@POST("rider-weekly-incentive/incentive-history")
	Call<List<RiderWeeklyIncentiveResponse>> getIncentiveHistory(@Header("Authorization") String authHeader,@Body RiderIncentiveWeeklyRequest request);
}
