/*
 * Keeps named float and colour uniform values for a shader program and uploads them on each draw.
 * Callers fill the two maps through the setters. When the program's locations are indexed, the
 * current keys are sorted and each one is looked up with glGetUniformLocation, with its location
 * stored at the same position. On draw, each sorted key is paired with the location at its index,
 * and its value is sent with glUniform1f or glUniform4f. Names set after location indexing are not
 * uploaded until the locations are indexed again.
 */
package com.dorvonix.fxwizard.ui.widget

import android.content.Context
import android.opengl.GLES20
import com.dorvonix.fxwizard.renderview.opengl.ShaderRenderer
import java.util.ConcurrentModificationException

class TWShaderRenderer(context: Context?): ShaderRenderer(context) {

    private var paramsFloatLoc: MutableList<Int> = mutableListOf(-1)
    private var paramsFloat: MutableMap<String, Float> = mutableMapOf()
    private var paramsColorLoc: MutableList<Int> = mutableListOf(-1)
    private var paramsColor: MutableMap<String, Array<Float?>> = mutableMapOf()
    private var paramsFloatLocKeys: List<String> = listOf()
    private var paramsColorLocKeys: List<String> = listOf()

    override fun onBindCustomParametersOnDraw() {
        try{
            // The keys sorted at program setup are reused, so each index lines up with the location
            // stored for it.
            paramsFloatLocKeys.mapIndexed { index, key ->
                if(paramsFloatLoc.isNotEmpty()){
                    if(paramsFloatLoc.size > index){
                        // glGetUniformLocation gives -1 for a name the program does not use, so
                        // such keys are skipped.
                        if(paramsFloatLoc[index] > -1){
                            GLES20.glUniform1f(paramsFloatLoc[index], paramsFloat[key] ?: 0.0f)
                        }
                    }
                }
            }
            paramsColorLocKeys.mapIndexed { index, key ->
                if(paramsColorLoc.isNotEmpty()){
                    if(paramsColorLoc.size > index){
                        if(paramsColorLoc[index] > -1){
                            GLES20.glUniform4f(paramsColorLoc[index], paramsColor[key]?.get(0) ?: 0.0f, paramsColor[key]?.get(1) ?: 0.0f, paramsColor[key]?.get(2) ?: 0.0f, paramsColor[key]?.get(3) ?: 0.0f)
                        }
                    }
                }
            }
        }catch (e: ConcurrentModificationException){
            // The exception is only logged, so uniforms after the point of failure stay unset for
            // this frame.
            e.printStackTrace()
        }
    }

    override fun onBindCustomParametersOnIndexLocations(program: Int) {
        // Sorting by name fixes the key order that onBindCustomParametersOnDraw relies on.
        paramsFloatLocKeys = paramsFloat.toSortedMap(compareBy { it }).keys.toList()
        paramsFloatLocKeys.mapIndexed { index, key ->
            paramsFloatLoc.add(index, GLES20.glGetUniformLocation(program, key))
        }
        paramsColorLocKeys = paramsColor.toSortedMap(compareBy { it }).keys.toList()
        paramsColorLocKeys.mapIndexed { index, key ->
            paramsColorLoc.add(index, GLES20.glGetUniformLocation(program, key))
        }
    }

    public fun setGLColorParam(name: String?, alpha: Float, red: Float, blue: Float, green: Float){
        // Scale 0..255 channel values to 0..1
        val red1 = red * 0.003921569f
        val blue1 = blue * 0.003921569f
        val green1 = green * 0.003921569f
        val alpha1 = alpha * 0.003921569f
        // Stored as red, green, blue, alpha to match glUniform4f, whatever the parameter order; a
        // null name is ignored.
        name?.let { param ->
            paramsColor[param] = arrayOf(red1, green1, blue1, alpha1)
        }
    }

    public fun setGLFloatParam(name: String?, value: Float){
        name?.let { param ->
            paramsFloat[param] = value
        }
    }

}
