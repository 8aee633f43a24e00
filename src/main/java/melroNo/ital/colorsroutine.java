/*
 * Colour helpers on packed 32-bit ARGB ints: one splits a colour into its four channels, and the
 * other two convert between red/green/blue and hue/saturation/brightness, the way back always
 * giving alpha 255.
 */
package melroNo.ital;

import anywheresoftware.b4a.BA;

public class colorsroutine {
	private static colorsroutine mostCurrent = new colorsroutine();
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
public anywheresoftware.b4a.keywords.Common __c = null;
// {alpha, red, green, blue} of a colour.
public static int[]  _getargb(BA _ba,int _color){
// The unsigned shift keeps alpha in 0..255 when the top bit is set, so 0x80FF0000 gives {128, 255,
// 0, 0}.
return new int[]{(_color>>>24),(_color>>16) & 0xff,(_color>>8) & 0xff,_color & 0xff};
}
// {hue 0..360, saturation 0..100, brightness 0..100}.
public static double[]  _rgb_to_hsb(BA _ba,int _r,int _g,int _b){
double _max = Math.max(_r,Math.max(_g,_b));
double _min = Math.min(_r,Math.min(_g,_b));
double _d = _max-_min;
double _h = 0;
if (_d>0) { 
if (_max==_r) { 
// The added 6 keeps this sector non-negative: magenta (255, 0, 255) matches red first,
// (0-255)/255+6 = 5, so hue is 300.
_h = 60*(((_g-_b)/_d+6)%6);
 }else if(_max==_g) { 
_h = 60*((_b-_r)/_d+2);
 }else {
_h = 60*((_r-_g)/_d+4);
 };
 };
return new double[]{_h,(_max==0) ? 0 : _d/_max*100,_max/255*100};
}
// The opaque colour of hue 0..360, saturation 0..100, brightness 0..100.
public static int  _hsb_to_color(BA _ba,double _h,double _s,double _b){
double _v = _b/100*255;
double _c = _v*_s/100;
// Any hue, even a negative one, wraps into 0..360 before it is split into six 60-degree sectors:
// -60 becomes 300, which is sector 5.
double _hh = ((_h%360)+360)%360/60;
double _x = _c*(1-Math.abs(_hh%2-1));
double[] _rgb;
if (_hh<1) { 
_rgb = new double[]{_c,_x,0};
 }else if(_hh<2) { 
_rgb = new double[]{_x,_c,0};
 }else if(_hh<3) { 
_rgb = new double[]{0,_c,_x};
 }else if(_hh<4) { 
_rgb = new double[]{0,_x,_c};
 }else if(_hh<5) { 
_rgb = new double[]{_x,0,_c};
 }else {
_rgb = new double[]{_c,0,_x};
 };
double _m = _v-_c;
return 0xff000000 | ((int) Math.round(_rgb[0]+_m)<<16) | ((int) Math.round(_rgb[1]+_m)<<8) | (int) Math.round(_rgb[2]+_m);
}
}
