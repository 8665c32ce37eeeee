/*
 * Wraps the Samsung IAP helper. onCreate gets the helper, sets production mode, builds the
 * owned-list and payment adapters around this object and the helper, and then asks for owned
 * items. purchaseProduct starts a payment with the adapter's pass-through value, and setAdsDiabled
 * updates the shared ads flag and button. onCreate must run before the other calls, because they
 * use the helper and adapters it creates.
 */
package me.alrino.smarteach.fr;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.samsung.android.sdk.iap.lib.helper.HelperDefine;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;

import me.alrino.smarteach.fr.util_samsung.OwnedListAdapter;
import me.alrino.smarteach.fr.util_samsung.PaymentAdapter;

public class iabSamsung {

    static final String TAG = "iabSamsung";

    private static HelperDefine.OperationMode IAP_MODE = HelperDefine.OperationMode.OPERATION_MODE_PRODUCTION;


    IapHelper mIapHelper;

    // 구입 Adapter
    private PaymentAdapter mPaymentAdapter = null;

    // 구매한 상품 아이템을 조회 Adapter
    private OwnedListAdapter mOwnedListAdapter = null;

    //탄알 개수
    private int   mBulletCnt = 0;

    //총 레벨
    private int   mGunLevel = 0;

    //무한 탄알 가능한지 여부
    private boolean mInfiniteBullet = false;


    Activity activity;

    public iabSamsung(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(){

        // IAP 헬퍼 인스턴스 얻기
        mIapHelper = IapHelper.getInstance(activity.getApplicationContext());

        // Iap의 모드 결정
        mIapHelper.setOperationMode(IAP_MODE);

        // getOwnedList() 호출하기 위한 OwnedListAdapter 생성
        mOwnedListAdapter = new OwnedListAdapter(iabSamsung.this, mIapHelper);

        // startPayment() 호출하기 위한 PaymentAdapter 생성
        mPaymentAdapter = new PaymentAdapter(iabSamsung.this, mIapHelper);
        // The value stored here is read back in purchaseProduct and sent with each payment.
        mPaymentAdapter.setPassThroughParam("TEST_PASS_THROUGH");

        // The owned-items query runs as soon as setup finishes, using the adapter just created.
        getOwnedList();
    };

    public void setAdsDiabled(boolean isDisabled)
    {
        // Only true has an effect; false leaves the flag and button as they are, and exceptions
        // from the static button are swallowed.
        if (isDisabled) {
            try {
                Choice.isAdsDisabled = true;
                Settings.btnNoAds.setVisibility(View.GONE);
            }
            catch (Exception e)
            {
                //ignore exception
            }
            Log.d(TAG, "ADS Disabled");
        }
    }


    public void onDestroy() {
            // Throws a NullPointerException if onCreate never ran, because the helper is assigned
            // only there.
            mIapHelper.dispose();

    };


    public void purchaseProduct(String SKU){
        // Before onCreate the adapter is null, so the call does nothing.
        if (mPaymentAdapter != null) {
            mIapHelper.startPayment(SKU, mPaymentAdapter.getPassThroughParam(), true, mPaymentAdapter);        }
    }

    /*IAP fuction*/
    protected void getOwnedList() {

        Log.v(TAG, "getOwnedList");

        if (mOwnedListAdapter != null) {
            // Queries with the product type "all" and hands the results to the owned-list adapter;
            // without an adapter the query is skipped.
            mIapHelper.getOwnedList("all", mOwnedListAdapter);
        }
    }


}
