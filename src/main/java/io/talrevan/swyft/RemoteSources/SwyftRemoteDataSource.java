/*
 * Wraps several rider wallet and incentive REST calls so that each one returns a LiveData filled
 * in later. Every fetch method builds a fresh result DTO and a LiveData holding null. It then
 * enqueues an asynchronous Retrofit call through LoopbackService or RiderManagementService and
 * returns the LiveData at once. The callback writes either the response list or an error message
 * and status code into the DTO, then sets the DTO on the LiveData, so observers get one value per
 * call. Calls share no state beyond the singleton reference.
 */
package io.talrevan.swyft.RemoteSources;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import io.talrevan.swyft.data_models.WalletHistoryRequest;
import io.talrevan.swyft.data_models.WalletTransaction;
import io.talrevan.swyft.interface_retrofit.Rider;
import io.talrevan.swyft.interface_retrofit_delivery.DeliveryWalletAmountDTO;
import io.talrevan.swyft.interface_retrofit_delivery.RiderIncentiveModelDto;
import io.talrevan.swyft.interface_retrofit_delivery.RiderIncentiveModelResponseItem;
import io.talrevan.swyft.interface_retrofit_delivery.RiderIncentiveWeeklyRequest;
import io.talrevan.swyft.interface_retrofit_delivery.RiderWeeklyIncentiveDto;
import io.talrevan.swyft.interface_retrofit_delivery.RiderWeeklyIncentiveResponse;
import io.talrevan.swyft.interface_retrofit_delivery.WalletTransactionDto;
import io.talrevan.swyft.interface_retrofit_delivery.delivery_wallet;
import io.talrevan.swyft.network.LoopbackService;
import io.talrevan.swyft.network.RiderManagementService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SwyftRemoteDataSource {

    /**
     * Lazily created shared instance handed out by getInstance.
     */
    private static SwyftRemoteDataSource swyftRemoteDataSource;
    private final Gson gson;

    public SwyftRemoteDataSource() {
        gson = new Gson();
    }

    /**
     * Synchronized so that two threads calling at once cannot each create their own instance.
     */
    public static synchronized SwyftRemoteDataSource getInstance() {
        if (swyftRemoteDataSource == null) {
            swyftRemoteDataSource = new SwyftRemoteDataSource();
        }
        return swyftRemoteDataSource;
    }


    /**
     * Fetches the rider's delivery wallet entries with the given token and rider id. The result
     * arrives later, so callers must observe the returned LiveData, treat its initial null as not
     * yet loaded, and then read either walletList or apiError from the DTO.
     */
    public MutableLiveData<DeliveryWalletAmountDTO> getDeliveryWalletAmount(Context ctx,
                                                                            String token, String riderId) {
        // Created before the call and captured by both callbacks, which fill it in; each call gets
        // its own DTO, so overlapping calls do not mix results.
        DeliveryWalletAmountDTO deliveryWalletAmountDTO = new DeliveryWalletAmountDTO();
        // Starts at null so observers can tell a pending request from a finished one.
        MutableLiveData<DeliveryWalletAmountDTO> deliveryWalletAmountDTOMutableLiveData = new MutableLiveData<>(null);

        // enqueue returns immediately; on Android, Retrofit runs the callback on the main thread,
        // which setValue below requires.
        LoopbackService.getApiService(ctx).deliverywallet(token, riderId)
                .enqueue(new Callback<List<delivery_wallet>>() {
                    @Override
                    public void onResponse(Call<List<delivery_wallet>> call, Response<List<delivery_wallet>> response) {
                        try {
                            // Only 2xx codes count as success; for example, a 404 with body text
                            // goes to the else branch, where message becomes that text and
                            // statusCode becomes 404.
                            if (response.isSuccessful()) {
                                deliveryWalletAmountDTO.walletList = response.body();
                                // If the body is null, walletList has already been set to null and
                                // size() throws, so the catch records the exception message as an
                                // error.
                                Log.d(">>>res ", String.valueOf(response.body().size()));
                            } else {
                                // Reading the error body can throw an IOException, which the catch
                                // turns into an error message.
                                String error = response.errorBody().string();
                                Log.e(">>>error ", error);
                                deliveryWalletAmountDTO.apiError.message = error;
                                deliveryWalletAmountDTO.apiError.statusCode = response.code();
                            }
                        } catch (Exception e) {
                            // statusCode is not set on this path, so it keeps whatever value the
                            // DTO starts with.
                            Log.e(">>>exception ", e.getMessage());
                            deliveryWalletAmountDTO.apiError.message = e.getMessage();
                        } finally {
                            // Runs for every outcome of onResponse, so the LiveData is set exactly
                            // once per response.
                            deliveryWalletAmountDTOMutableLiveData.setValue(deliveryWalletAmountDTO);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<delivery_wallet>> call, Throwable t) {
                        // Reached when no HTTP response was obtained, such as on a network error;
                        // only the message is recorded, with no status code.
                        Log.e(">>>onFailure error: ", t.getMessage());
                        deliveryWalletAmountDTO.apiError.message = t.getMessage();
                        deliveryWalletAmountDTOMutableLiveData.setValue(deliveryWalletAmountDTO);
                    }
                });

        // Returned before the request finishes, still holding null.
        return deliveryWalletAmountDTOMutableLiveData;
    }



    /**
     * Same flow and result shape as getDeliveryWalletAmount, differing only in that it calls the
     * deliveryWalletNew endpoint.
     */
    public MutableLiveData<DeliveryWalletAmountDTO> getDeliveryWalletAmountNew(Context ctx,
                                                                            String token, String riderId) {
        DeliveryWalletAmountDTO deliveryWalletAmountDTO = new DeliveryWalletAmountDTO();
        MutableLiveData<DeliveryWalletAmountDTO> deliveryWalletAmountDTOMutableLiveData = new MutableLiveData<>(null);

        LoopbackService.getApiService(ctx).deliveryWalletNew(token, riderId)
                .enqueue(new Callback<List<delivery_wallet>>() {
                    @Override
                    public void onResponse(Call<List<delivery_wallet>> call, Response<List<delivery_wallet>> response) {
                        try {
                            if (response.isSuccessful()) {
                                deliveryWalletAmountDTO.walletList = response.body();
                                Log.d(">>>res ", String.valueOf(response.body().size()));
                            } else {
                                String error = response.errorBody().string();
                                Log.e(">>>error ", error);
                                deliveryWalletAmountDTO.apiError.message = error;
                                deliveryWalletAmountDTO.apiError.statusCode = response.code();
                            }
                        } catch (Exception e) {
                            Log.e(">>>exception ", e.getMessage());
                            deliveryWalletAmountDTO.apiError.message = e.getMessage();
                        } finally {
                            deliveryWalletAmountDTOMutableLiveData.setValue(deliveryWalletAmountDTO);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<delivery_wallet>> call, Throwable t) {
                        Log.e(">>>onFailure error: ", t.getMessage());
                        deliveryWalletAmountDTO.apiError.message = t.getMessage();
                        deliveryWalletAmountDTOMutableLiveData.setValue(deliveryWalletAmountDTO);
                    }
                });

        return deliveryWalletAmountDTOMutableLiveData;
    }

    /**
     * Fetches wallet transactions for one rider between fromDate and toDate, passed on as given
     * with no parsing or range check here. Results land in walletTransactionList and errors in
     * apiError, following the same success, error and failure paths as the wallet methods.
     */
    public MutableLiveData<WalletTransactionDto> getWalletTransactions(Context ctx,
                                                                       String token,
                                                                       String riderId,
                                                                       String fromDate,
                                                                       String toDate) {
        // Bundles the rider id and the date bounds into the request object that is sent along with
        // the token.
        WalletHistoryRequest req = new WalletHistoryRequest(riderId, fromDate, toDate);
        WalletTransactionDto walletTransactionDto = new WalletTransactionDto();
        MutableLiveData<WalletTransactionDto> walletTransactionDtoMutableLiveData = new MutableLiveData<>(null);

        RiderManagementService.getApiService(ctx).getWalletTransactions(token, req)
                .enqueue(new Callback<List<WalletTransaction>>() {
                    @Override
                    public void onResponse(Call<List<WalletTransaction>> call, Response<List<WalletTransaction>> response) {
                        try {
                            if (response.isSuccessful()) {
                                walletTransactionDto.walletTransactionList = response.body();
                                Log.d(">>>res ", String.valueOf(response.body().size()));
                            } else {
                                String error = response.errorBody().string();
                                Log.e(">>>error ", error);
                                walletTransactionDto.apiError.message = error;
                                walletTransactionDto.apiError.statusCode = response.code();
                            }
                        } catch (Exception e) {
                            Log.e(">>>exception ", e.getMessage());
                            walletTransactionDto.apiError.message = e.getMessage();
                        } finally {
                            walletTransactionDtoMutableLiveData.setValue(walletTransactionDto);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<WalletTransaction>> call, Throwable t) {
                        Log.e(">>>onFailure error: ", t.getMessage());
                        walletTransactionDto.apiError.message = t.getMessage();
                        walletTransactionDtoMutableLiveData.setValue(walletTransactionDto);
                    }
                });

        return walletTransactionDtoMutableLiveData;
    }


    /**
     * Fetches the rider's incentive model chart entries. The rider and its user are read
     * synchronously before the call is enqueued, so a null rider or user throws here rather than
     * reaching the callbacks.
     */
    public MutableLiveData<RiderIncentiveModelDto> getRiderIncentiveModel(Context ctx, Rider rider) {
        RiderIncentiveModelDto riderIncentiveModelDto = new RiderIncentiveModelDto();
        MutableLiveData<RiderIncentiveModelDto> riderIncentiveModelDtoMutableLiveData = new MutableLiveData<>(null);

        // Besides the rider id and the user's area type, passes true and the fixed strings
        // RiderCompensationModelChart and Delivery as arguments.
        RiderManagementService.getApiService(ctx).getRiderIncentiveModel(rider.getId(), true,
                "RiderCompensationModelChart", "Delivery",
                rider.getUser().getAreaType())
                .enqueue(new Callback<List<RiderIncentiveModelResponseItem>>() {
                    @Override
                    public void onResponse(Call<List<RiderIncentiveModelResponseItem>> call,
                                           Response<List<RiderIncentiveModelResponseItem>> response) {
                        try {
                            if (response.isSuccessful()) {
                                // The body is not dereferenced here, so a null body is stored as
                                // the result without any error being set.
                                riderIncentiveModelDto.riderIncentiveModelResponse = response.body();
                            } else {
                                String error = response.errorBody().string();
                                Log.e(">>>error ", error);
                                riderIncentiveModelDto.apiError.message = error;
                                riderIncentiveModelDto.apiError.statusCode = response.code();
                            }
                        } catch (Exception e) {
                            // Unlike the wallet methods, both failure paths here also print the
                            // stack trace before recording the message.
                            e.printStackTrace();
                            Log.e(">>>exception ", e.getMessage());
                            riderIncentiveModelDto.apiError.message = e.getMessage();
                        } finally {
                            riderIncentiveModelDtoMutableLiveData.setValue(riderIncentiveModelDto);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<RiderIncentiveModelResponseItem>> call, Throwable t) {
                        t.printStackTrace();
                        Log.e(">>>onFailure error: ", t.getMessage());
                        riderIncentiveModelDto.apiError.message = t.getMessage();
                        riderIncentiveModelDtoMutableLiveData.setValue(riderIncentiveModelDto);
                    }
                });

        return riderIncentiveModelDtoMutableLiveData;
    }

    /**
     * Fetches weekly incentive history for the week starting at weekStartDate, which is passed
     * through unchanged as a string.
     */
    public MutableLiveData<RiderWeeklyIncentiveDto> getRiderWeeklyIncentive(Context ctx, Rider rider, String weekStartDate) {
        RiderWeeklyIncentiveDto riderWeeklyIncentiveDto = new RiderWeeklyIncentiveDto();
        MutableLiveData<RiderWeeklyIncentiveDto> riderWeeklyIncentiveDtoMutableLiveData = new MutableLiveData<>(null);

        // The request body carries rider.getUserId(), while the call's first argument is
        // rider.getId(); these come from different getters, so changing one does not change the
        // other.
        RiderIncentiveWeeklyRequest request = new RiderIncentiveWeeklyRequest();
        request.riderId = rider.getUserId();
        request.weekStartDate = weekStartDate;

        RiderManagementService.getApiService(ctx)
                .getIncentiveHistory(rider.getId(), request)
                .enqueue(new Callback<List<RiderWeeklyIncentiveResponse>>() {

                    @Override
                    public void onResponse(Call<List<RiderWeeklyIncentiveResponse>> call,
                                           Response<List<RiderWeeklyIncentiveResponse>> response) {
                        try {
                            if (response.isSuccessful()) {
                                riderWeeklyIncentiveDto.riderWeeklyIncentiveResponseList = response.body();
                            } else {
                                String error = response.errorBody().string();
                                Log.e(">>>error ", error);
                                riderWeeklyIncentiveDto.apiError.message = error;
                                riderWeeklyIncentiveDto.apiError.statusCode = response.code();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(">>>exception ", e.getMessage());
                            riderWeeklyIncentiveDto.apiError.message = e.getMessage();
                        } finally {
                            // As in the other methods, this publishes the DTO whether it holds the
                            // list, an HTTP error or an exception message.
                            riderWeeklyIncentiveDtoMutableLiveData.setValue(riderWeeklyIncentiveDto);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<RiderWeeklyIncentiveResponse>> call, Throwable t) {
                        t.printStackTrace();
                        Log.e(">>>onFailure error: ", t.getMessage());
                        riderWeeklyIncentiveDto.apiError.message = t.getMessage();
                        riderWeeklyIncentiveDtoMutableLiveData.setValue(riderWeeklyIncentiveDto);
                    }
                });

        return riderWeeklyIncentiveDtoMutableLiveData;
    }

}
