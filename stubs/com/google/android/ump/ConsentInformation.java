// Stand-in for the User Messaging Platform's consent information: it answers at once, on this
// machine. By default no consent form is needed; a test's own call to exigir_formulario makes
// one required, and the consent status then follows what the form's showings give.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
    public interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    static boolean formulario_requerido = false;
    /** How many more showings of the form are dismissed before consent is given. */
    static int rechazos = 0;
    static int estado = ConsentStatus.UNKNOWN;

    /** For tests: a form is required, and the first rechazos_previos showings are dismissed. */
    public static void exigir_formulario(boolean requerido, int rechazos_previos) {
        formulario_requerido = requerido;
        rechazos = rechazos_previos;
        estado = ConsentStatus.UNKNOWN;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        if (estado != ConsentStatus.OBTAINED) {
            estado = formulario_requerido ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED;
        }
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public boolean isConsentFormAvailable() {
        return formulario_requerido;
    }

    public int getConsentStatus() {
        return estado;
    }
}
