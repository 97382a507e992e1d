// Blends a layer onto the colour below it.
vec4 blendNormal(vec4 below, vec4 layer, float alpha) { return mix(below, layer, alpha); }
