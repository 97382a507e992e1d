// solid pattern of the effect wizard's preview (plain form: the GL preview does not run here).
// START INJECTED PARAMS
uniform float a_speed;
// END INJECTED PARAMS
// START DEFAULT PARAMS
// END DEFAULT PARAMS
// INJECTED UTILITY FUNCTIONS
vec4 solid(vec2 uv, float time) {
// START BODY
    return vec4(uv, 0.5 + 0.5 * sin(time * a_speed), 1.0);
// END BODY
}
