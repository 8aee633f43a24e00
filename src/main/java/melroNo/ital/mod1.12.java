package melroNo.ital;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class mod1 {
private static mod1 mostCurrent = new mod1();
public static String currentSubName = "";
// Fills the "pagine" table with the default button layout of page 100
public static String _creapagina(BA ba) throws Exception{
currentSubName = "Sub CreaPagina(pagina As Int)";
try {
int _tasto = 0;
int _r = 0;
int _c = 0;
int _dimensione = 0;
int _colore = 0;
int _tipo = 0;
int _valore = 0;
String _testo = "";
{
final int step4 = 1;
// The limits are read once before the loop. A row or column count of 0 or less inserts nothing.
final int limit4 = (int) (main._rowcount-1);
_r = (int) (0) ;
for (;(step4 > 0 && _r <= limit4) || (step4 < 0 && _r >= limit4) ;_r = ((int)(0 + _r + step4))  ) {
{
final int step5 = 1;
final int limit5 = (int) (main._colcount-1);
_c = (int) (0) ;
for (;(step5 > 0 && _c <= limit5) || (step5 < 0 && _c >= limit5) ;_c = ((int)(0 + _c + step5))  ) {
// BA.switchObjectToInt returns the index of the first match, or -1 for the default. If rowcount is
// 5 or less, rowcount-1 equals an earlier row number and that earlier branch wins, so the last-row
// buttons are never placed.
switch (BA.switchObjectToInt(_r,(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (main._rowcount-1))) {
case 0: {
// Rows 0 and 1 list only colcount-2 and not colcount-1, so their last column stays a blank PLU
// key. If colcount is 4 or less, colcount-2 matches an earlier column first.
switch (BA.switchObjectToInt(_c,(int) (0),(int) (1),(int) (2),(int) (main._colcount-2))) {
case 0: {
_dimensione = (int) (1);
_colore = main._c_rosso;
_tipo = main._t_tastierino;
_valore = (int) (0);
_testo = "C";
 break;}
case 1: {
_dimensione = (int) (1);
_colore = main._c_grigio;
_tipo = main._t_tastierino;
_valore = (int) (0);
_testo = "0";
 break;}
case 2: {
_dimensione = (int) (1);
_colore = main._c_grigio;
_tipo = main._t_tastierino;
_valore = (int) (0);
_testo = "00";
 break;}
case 3: {
// Only this key gets size 2. Every other cell, including the one that follows it, still gets its
// own record.
_dimensione = (int) (2);
_colore = main._c_rosso;
_tipo = main._t_pagamento;
_valore = (int) (0);
_testo = "Contanti";
 break;}
default: {
_dimensione = (int) (1);
_colore = main._c_marrone;
_tipo = main._t_plu;
_valore = (int) (0);
_testo = "";
 break;}
}
;
 break;}
case 1: {
switch (BA.switchObjectToInt(_c,(int) (0),(int) (1),(int) (2),(int) (main._colcount-2))) {
case 0: {
_dimensione = (int) (1);
_colore = main._c_grigio;
_tipo = main._t_tastierino;
_valore = (int) (0);
_testo = "1";
 break;}
case 1: {
_dimensione = (int) (1);
_colore = main._c_grigio;
_tipo = main._t_tastierino;
_valore = (int) (0);
_testo = "2";
 break;}
case 2: {
_dimensione = (int) (1);
_colore = main._c_grigio;
_tipo = main._t_tastierino;
_valore = (int) (0);
_testo = "3";
 break;}
case 3: {
_dimensione = (int) (1);
_colore = main._c_blu;
_tipo = main._t_funzione;
_valore = main._f_annullapagamenti;
_testo = "Annulla Pagamenti";
 break;}
default: {
_dimensione = (int) (1);
_colore = main._c_marrone;
_tipo = main._t_plu;
_valore = (int) (0);
_testo = "";
 break;}
}
;
 break;}
case 2: {
switch (BA.switchObjectToInt(_c,(int) (0),(int) (1),(int) (2),(int) (main._colcount-2),main._colcount-1)) {
case 0: {
_dimensione = (int) (1);
_colore = main._c_grigio;
_tipo = main._t_tastierino;
_valore = (int) (0);
_testo = "4";
 break;}
case 1: {
_dimensione = (int) (1);
_colore = main._c_grigio;
_tipo = main._t_tastierino;
_valore = (int) (0);
_testo = "5";
 break;}
case 2: {
_dimensione = (int) (1);
_colore = main._c_grigio;
_tipo = main._t_tastierino;
_valore = (int) (0);
_testo = "6";
 break;}
case 3: {
_dimensione = (int) (1);
_colore = main._c_blu;
_tipo = main._t_funzione;
_valore = main._f_cancellatutto;
_testo = "Cancella Tutto";
 break;}
case 4: {
_dimensione = (int) (1);
_colore = main._c_blu;
_tipo = main._t_funzione;
_valore = main._f_scontototale;
_testo = "Sconto Totale";
 break;}
default: {
_dimensione = (int) (1);
_colore = main._c_marrone;
_tipo = main._t_plu;
_valore = (int) (0);
_testo = "";
 break;}
}
;
 break;}
case 3: {
switch (BA.switchObjectToInt(_c,(int) (0),(int) (1),(int) (2),(int) (main._colcount-2),main._colcount-1)) {
case 0: {
_dimensione = (int) (1);
_colore = main._c_grigio;
_tipo = main._t_tastierino;
_valore = (int) (0);
_testo = "7";
 break;}
case 1: {
_dimensione = (int) (1);
_colore = main._c_grigio;
_tipo = main._t_tastierino;
_valore = (int) (0);
_testo = "8";
 break;}
case 2: {
_dimensione = (int) (1);
_colore = main._c_grigio;
_tipo = main._t_tastierino;
_valore = (int) (0);
_testo = "9";
 break;}
case 3: {
_dimensione = (int) (1);
_colore = main._c_blu;
_tipo = main._t_funzione;
_valore = main._f_ricercaarticoli;
_testo = "Ricerca Articoli";
 break;}
case 4: {
_dimensione = (int) (1);
_colore = main._c_blu;
_tipo = main._t_funzione;
_valore = main._f_stampaoggi;
_testo = "Statistiche di Vendita";
 break;}
default: {
_dimensione = (int) (1);
_colore = main._c_marrone;
_tipo = main._t_plu;
_valore = (int) (0);
_testo = "";
 break;}
}
;
 break;}
case 4: {
switch (BA.switchObjectToInt(_c,(int) (0),(int) (1),(int) (2),(int) (main._colcount-2),main._colcount-1)) {
case 0: {
_dimensione = (int) (1);
_colore = main._c_grigio;
_tipo = main._t_tastierino;
_valore = (int) (0);
_testo = "X";
 break;}
case 1: {
_dimensione = (int) (1);
_colore = main._c_grigio;
_tipo = main._t_tastierino;
_valore = (int) (0);
_testo = ",";
 break;}
case 2: {
_dimensione = (int) (1);
_colore = main._c_blu;
_tipo = main._t_funzione;
_valore = main._f_ricercacliente;
_testo = "Cliente";
 break;}
case 3: {
_dimensione = (int) (1);
_colore = main._c_blu;
_tipo = main._t_funzione;
_valore = main._f_recallmov;
_testo = "Richiamo Movimento";
 break;}
case 4: {
_dimensione = (int) (1);
_colore = main._c_blu;
_tipo = main._t_funzione;
_valore = main._f_fattura;
_testo = "Fattura";
 break;}
default: {
_dimensione = (int) (1);
_colore = main._c_marrone;
_tipo = main._t_plu;
_valore = (int) (0);
_testo = "";
 break;}
}
;
 break;}
case 5: {
// On the last row only the last three columns get functions. If colcount is 3, they start at
// column 0.
switch (BA.switchObjectToInt(_c,(int) (main._colcount-3),(int) (main._colcount-2),main._colcount-1)) {
case 0: {
_dimensione = (int) (1);
_colore = main._c_azzurro;
_tipo = main._t_funzione;
_valore = main._f_prev;
_testo = "Indietro";
 break;}
case 1: {
_dimensione = (int) (1);
_colore = main._c_azzurro;
_tipo = main._t_funzione;
_valore = main._f_next;
_testo = "Avanti";
 break;}
case 2: {
_dimensione = (int) (1);
_colore = main._c_blu;
_tipo = main._t_funzione;
_valore = main._f_chiudirep;
_testo = "Chiudi";
 break;}
default: {
_dimensione = (int) (1);
_colore = main._c_marrone;
_tipo = main._t_plu;
_valore = (int) (0);
_testo = "";
 break;}
}
;
 break;}
default: {
_dimensione = (int) (1);
_colore = main._c_marrone;
_tipo = main._t_plu;
_valore = (int) (0);
_testo = "";
 break;}
}
;
// This writes one record per grid cell, always with page 100 and icon 0. The text is pasted inside
// single quotes, so every label here must contain no quote character.
main._sql.ExecNonQuery("insert into pagine(riga,colonna,pagina ,tasto , dimensione ,colore ,testo ,tipo ,valore,icona) values("+BA.NumberToString(_r)+","+BA.NumberToString(_c)+", 100 , "+BA.NumberToString(_tasto)+" , "+BA.NumberToString(_dimensione)+" , "+BA.NumberToString(_colore)+" , '"+_testo+"' , "+BA.NumberToString(_tipo)+" , "+BA.NumberToString(_valore)+",0)");
// Keys are numbered row by row from 0, blank cells included. For example, with 6 columns, cell
// (1,2) gets key 8.
_tasto = (int) (_tasto+1);
 }
};
 }
};
return "";
} 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// The error is recorded and logged but not rethrown. The records inserted before the failure
// remain, and the caller gets "" either way.
writeErrorLog(ba,Common.LastException(ba).getMessage());
}
return "";
}

}
