package com.obrador.lineal.algebra.ecuaciones.sistema.calculadora.escobar.sistemadeecuaciones2x2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric: the launcher activity that the manifest names, brought
 * to resumed, then prints the text the screen shows. Not part of the plain test run; the README
 * says how to start it.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {
    @Test
    public void arrancar() throws Exception {
        Context contexto = RuntimeEnvironment.getApplication();
        Intent lanzador = contexto.getPackageManager().getLaunchIntentForPackage(contexto.getPackageName());
        Class<? extends Activity> clase = Class.forName(lanzador.getComponent().getClassName()).asSubclass(Activity.class);
        Activity actividad = Robolectric.buildActivity(clase, lanzador).setup().get();
        System.out.println("== " + actividad.getTitle());
        imprimir(actividad.getWindow().getDecorView());
    }

    static void imprimir(View vista) {
        if (!vista.isShown()) { return; }
        if (vista instanceof TextView && ((TextView) vista).getText().length() > 0) {
            System.out.println(((TextView) vista).getText());
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                imprimir(((ViewGroup) vista).getChildAt(i));
            }
        }
    }
}
