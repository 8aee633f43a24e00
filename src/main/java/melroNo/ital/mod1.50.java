package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

public class mod1 {
    private static mod1 mostCurrent = new mod1();
    public static boolean hasCoupon = false;
    public static anywheresoftware.b4a.objects.collections.Map couponMessages = null;

    /**
     * Applies every reward row of one coupon and condition, then shows the collected customer
     * messages and clears the coupon state. Errors are logged rather than thrown, and the result
     * is always "".
     */
    public static String _processrewards(BA ba, String _coupon, String _eanriferimentocoupon, String _filtranofiscale, int _mode) throws Exception {

        try {
            // When no reward row matches, nothing runs at all, including the state reset further
            // down.
            if (Double.parseDouble(mostCurrent.mainInstance.database.ExecQuerySingleResult("Select count(*) from MPRicompense where codice ='" + sqlText(_coupon) + "' and CodiceCondizione='" + sqlText(_eanriferimentocoupon) + "'")) > 0) {
                SQL.CursorWrapper _rscup = new SQL.CursorWrapper();
                String _elementoricompensa = "";
                String _coupgroup = "";

                // Rows are read in Priorita order, so higher-priority rows use up a group's quota
                // first. For example, with a limit of 2, the third row of that group is skipped.
                _rscup = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent.mainInstance.database.ExecQuery("Select * from MPRicompense where codice ='" + sqlText(_coupon) + "' and CodiceCondizione='" + sqlText(_eanriferimentocoupon) + "' order by Priorita"));

                if (_rscup.getRowCount() > 0) {
                    int _i = 0;
                    String _tq1 = "";
                    String _mixcode = "";
                    anywheresoftware.b4a.objects.collections.Map _grouper = null;
                    int _maxpergrp = 0;
                    int _cupcont = 0;

                    // rewards applied so far, per reward group
                    _grouper = new anywheresoftware.b4a.objects.collections.Map();

                    _grouper.Initialize();

                    {
                        final int step107 = 1;
                        final int limit107 = (int) (_rscup.getRowCount() - 1);
                        for (_i = (int) (0); (step107 > 0 && _i <= limit107) || (step107 < 0 && _i >= limit107); _i = ((int) (0 + _i + step107))) {
                            _rscup.setPosition(_i);
                            _coupgroup = _rscup.GetString("GruppoOrdinamentoRicompensa");

                            // skip the reward once its group has reached its maximum
                            if (BA.ObjectToNumber(_grouper.GetDefault(_coupgroup, 0)) > 0) {


                                // A group limit applies only when the group has a row in
                                // MPRicompenseGruppi. Without one, the group's rewards are never
                                // capped.
                                if (Double.parseDouble(mostCurrent.mainInstance.database.ExecQuerySingleResult("Select count(*) from MPRicompenseGruppi where codice ='" + sqlText(_coupon) + "' and CodiceCondizione='" + sqlText(_eanriferimentocoupon) + "' and CodiceGruppoRicompensa='" + sqlText(_coupgroup) + "'")) > 0) {
                                    _maxpergrp = (int) (Double.parseDouble(mostCurrent.mainInstance.database.ExecQuerySingleResult("Select NumeroRicompenseGruppo from MPRicompenseGruppi where codice ='" + sqlText(_coupon) + "' and CodiceCondizione='" + sqlText(_eanriferimentocoupon) + "' and CodiceGruppoRicompensa='" + sqlText(_coupgroup) + "' limit 1")));

                                    if (BA.ObjectToNumber(_grouper.GetDefault(_coupgroup, 0)) >= _maxpergrp) {
                                        continue;
                                    }
                                }
                            }

                            switch (BA.switchObjectToInt(_rscup.GetString("VeriabileRicompensa"), "ART", "REP", "GRP", "SCO")) {
                                case 0: {
                                    _elementoricompensa = _rscup.GetString("ElementoRicompensa");
                                    if (Double.parseDouble(mostCurrent.mainInstance.database.ExecQuerySingleResult("Select count(*) from MPMixArticoli\n\t\t\t\t\t\t\t\t\t\t where  \n\t\t\t\t\t\t\t\t\t\tCodice ='"
                                            + Common.SmartStringFormatter("", sqlText(_coupon))
                                            + "' and \n\t\t\t\t\t\t\t\t\t\tCodiceCondizione='"
                                            + Common.SmartStringFormatter("", sqlText(_eanriferimentocoupon))
                                            + "' and \n\t\t\t\t\t\t\t\t\t\tCodiceArticolo='"
                                            + Common.SmartStringFormatter("", sqlText(_elementoricompensa)) + "'")) > 0) {
                                        _mixcode = mostCurrent.mainInstance.database.ExecQuerySingleResult("Select MixCode from MPMixArticoli where\n\t\t\t\t\t\t\tCodice ='"
                                                + Common.SmartStringFormatter("", sqlText(_coupon))
                                                + "' and\n\t\t\t\t\t\t\tCodiceCondizione='"
                                                + Common.SmartStringFormatter("", sqlText(_eanriferimentocoupon))
                                                + "' and \n\t\t\t\t\t\t\tCodiceArticolo='"
                                                + Common.SmartStringFormatter("", sqlText(_elementoricompensa)) + "'");
                                        // If any sold line already carries this mix code, the
                                        // whole method returns at once. The remaining rewards, the
                                        // message display, the reset calls and the cursor close
                                        // are all skipped.
                                        if (Double.parseDouble(mostCurrent.mainInstance.database.ExecQuerySingleResult("Select count(*) from Ventmp where mixcode=" + Common.SmartStringFormatter("", _mixcode))) > 0)
                                            return "";

                                        SQL.CursorWrapper _rsmix = new SQL.CursorWrapper();
                                        int _ml = 0;

                                        _rsmix = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent.mainInstance.database.ExecQuery("Select CodiceArticolo,MixCode from MPMixArticoli\n\t\t\t\t\t\t\twhere\n\t\t\t\t\t\t\tCodice ='"
                                                + Common.SmartStringFormatter("", sqlText(_coupon))
                                                + "' and\n\t\t\t\t\t\t\tCodiceCondizione='"
                                                + Common.SmartStringFormatter("", sqlText(_eanriferimentocoupon))
                                                + "' and \n\t\t\t\t\t\t\tMixCode='"
                                                + Common.SmartStringFormatter("", sqlText(_mixcode)) + "'"));
                                        {
                                            final int step144 = 1;
                                            final int limit144 = (int) (_rsmix.getRowCount() - 1);
                                            for (_ml = (int) (0); (step144 > 0 && _ml <= limit144) || (step144 < 0 && _ml >= limit144); _ml = ((int) (0 + _ml + step144))) {
                                                _rsmix.setPosition(_ml);

                                                // Every sold line of each article in the mix is
                                                // tagged with the mix code, so the mixcode filter
                                                // below covers all of them together.
                                                mostCurrent.mainInstance.database.ExecNonQuery("update Ventmp set mixcode = '" + sqlText(_mixcode) + "' where codint ='" + sqlText(_rsmix.GetString("CodiceArticolo")) + "'");
                                            }
                                        }
                                    } else {
                                        _mixcode = "";
                                    }

                                    // nothing to reward when no sold line matches the mix or the article
                                    if (!(_mixcode).equals((""))) {
                                        // ExecQuerySingleResult returns text, so the count is
                                        // compared with the string "0".
                                        if ((mostCurrent.mainInstance.database.ExecQuerySingleResult("Select count(*) from Ventmp where mixcode ='" + sqlText(_mixcode) + "'")).equals(BA.NumberToString(0))) {
                                            // This break leaves only the switch, not the loop, so
                                            // processing moves on to the next reward row.
                                            break;
                                        }
                                    }

                                    if ((_mixcode).equals((""))) {
                                        if ((mostCurrent.mainInstance.database.ExecQuerySingleResult("Select count(*) from Ventmp where codint ='" + sqlText(_elementoricompensa) + "'")).equals(BA.NumberToString(0))) {
                                            break;
                                        }
                                    }


                                    // This builds the WHERE fragment for the sold lines that
                                    // receive the reward. A matched mix replaces the
                                    // single-article filter, and lines with noscontoF set are
                                    // always excluded.
                                    _tq1 = "codint ='" + sqlText(_elementoricompensa) + "'";
                                    if (!(_mixcode).equals((""))) {
                                        _tq1 = "mixcode ='" + sqlText(_mixcode) + "'";
                                    }
                                    _tq1 += " and noscontoF=0 ";
                                    // Only the exact value "1" adds the flgNF filter.
                                    if ((_filtranofiscale).equals("1")) {
                                        _tq1 += " and flgNF=0 ";
                                    }
                                    if (_applyreward(ba, _rscup, _tq1, _mode)) {
                                        // The group counter grows only when _applyreward reports
                                        // success, so rows that fail do not use up the quota.
                                        _grouper.Put(_coupgroup, BA.ObjectToNumber(_grouper.GetDefault(_coupgroup, 0)) + 1);
                                        mod1.hasCoupon = true;
                                    }

                                    break;
                                }
                                case 1:
                                case 2: {
                                    _elementoricompensa = _rscup.GetString("ElementoRicompensa");
                                    // GRP replaces the department filter with a subquery that
                                    // matches the articles whose anagra.gruppov equals the
                                    // element.
                                    _tq1 = "reparto =" + _elementoricompensa + " ";
                                    if ((_rscup.GetString("VeriabileRicompensa")).equals("GRP")) {
                                        _tq1 = "(Select count(*) from anagra where\tVentmp.codint=anagra.codint And anagra.gruppov=" + Common.SmartStringFormatter("", _elementoricompensa) + ")>0 ";

                                    }
                                    // The current element is exposed only for the duration of this
                                    // call. It is cleared afterwards, and also in the catch block.
                                    mostCurrent.mainInstance.currentRewardElement = _elementoricompensa;
                                    _tq1 += " and noscontoF=0 ";
                                    if ((_filtranofiscale).equals("1")) {
                                        _tq1 += " and flgNF=0 ";
                                    }
                                    if (_applyreward(ba, _rscup, _tq1, _mode)) {
                                        _grouper.Put(_coupgroup, BA.ObjectToNumber(_grouper.GetDefault(_coupgroup, 0)) + 1);
                                        mod1.hasCoupon = true;
                                    }
                                    mostCurrent.mainInstance.currentRewardElement = "";
                                    break;
                                }
                                case 3: {
                                    _tq1 = "";

                                    // SCO passes an empty filter and always uses mode 0, whatever
                                    // _mode the caller gave.
                                    if (_applyreward(ba, _rscup, _tq1, 0)) {
                                        _grouper.Put(_coupgroup, BA.ObjectToNumber(_grouper.GetDefault(_coupgroup, 0)) + 1);
                                        mod1.hasCoupon = true;
                                    }

                                    break;
                                }
                            }
                        }
                    }

                    if (couponMessages.IsInitialized() && couponMessages.getSize() > 0) {
                        String _currcod = "";
                        String _currmss = "";
                        String _tipmsg = "";
                        String _titolo = "";

                        {
                            final int step215 = 1;
                            final int limit215 = (int) (couponMessages.getSize() - 1);
                            for (_cupcont = (int) (0); (step215 > 0 && _cupcont <= limit215) || (step215 < 0 && _cupcont >= limit215); _cupcont = ((int) (0 + _cupcont + step215))) {
                                // The value holds the message code and the key holds the
                                // type-prefixed text. The text is replaced below when
                                // MPMessaggiCliente has an entry for the code.
                                _currcod = BA.ObjectToString(couponMessages.GetValueAt(_cupcont));
                                _currmss = BA.ObjectToString(couponMessages.GetKeyAt(_cupcont));
                                // the key starts with the message type, followed by "_"
                                _tipmsg = _currmss.substring(0, _currmss.indexOf("_"));
                                _titolo = "";
                                // The title comes from the first MPRicompense row whose
                                // ElementoRicompensa equals the code. It stays empty when there is
                                // none.
                                if (Double.parseDouble(mostCurrent.mainInstance.database.ExecQuerySingleResult("Select count(*) from MPTitoloIniziative where codice = (select Codice from MPRicompense where  ElementoRicompensa ='" + sqlText(_currcod) + "' limit 1)")) > 0) {
                                    _titolo = mostCurrent.mainInstance.database.ExecQuerySingleResult("Select Descrizione from MPTitoloIniziative where codice = (select Codice from MPRicompense where  ElementoRicompensa ='" + sqlText(_currcod) + "' limit 1)");

                                }

                                if (Double.parseDouble(mostCurrent.mainInstance.database.ExecQuerySingleResult("Select count(*) from MPMessaggiCliente where CodiceMsg='" + sqlText(_currcod) + "'")) > 0) {

                                    _currmss = mostCurrent.mainInstance.database.ExecQuerySingleResult("Select MessaggioMsg from MPMessaggiCliente where CodiceMsg='" + sqlText(_currcod) + "'");

                                    // The type comparison is case-sensitive. Only "MO" and "mq"
                                    // are displayed, and other types are dropped.
                                    if (_tipmsg.equals("MO") || _tipmsg.equals("mq")) {
                                        anywheresoftware.b4a.objects.CSBuilder whole = new anywheresoftware.b4a.objects.CSBuilder();
                                        // The text is drawn in three sizes: a red header at 24,
                                        // the title at 20 and the message at 16.
                                        anywheresoftware.b4a.objects.CSBuilder q1 = (anywheresoftware.b4a.objects.CSBuilder) (whole.Initialize().Size(24));
                                        q1.Color(Common.Colors.Red).Append(BA.ObjectToCharSequence("Messaggio Fidelity")).Append(BA.ObjectToCharSequence("\n")).Pop();
                                        whole.Size(20).Append(BA.ObjectToCharSequence(_titolo)).Append(BA.ObjectToCharSequence("\n"));
                                        whole.Size(16).Append(BA.ObjectToCharSequence(_currmss)).PopAll();

                                        // The process-level BA is used when there is one,
                                        // otherwise the given BA.
                                        Common.Msgbox2Async(BA.ObjectToCharSequence(whole.getObject()), BA.ObjectToCharSequence(mostCurrent.mainInstance.messageTitle), "OK", "", "", mostCurrent.mainInstance.messageIcon, ba.processBA == null ? ba : ba.processBA, true);
                                    }
                                }

                            }
                        }
                    }
                    // The reset happens only after the messages are shown, so the next coupon
                    // starts with empty collections and a zero counter.
                    finishRewards(ba);
                    resetCouponState(ba);
                    couponMessages.Initialize();
                    rewardPending.Initialize();
                    rewardsProcessed = 0;

                }
                // The cursor is closed only on paths that reach this point.
                _rscup.Close();

            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            writeErrorLog(ba, Common.LastException(ba).getMessage());
            mostCurrent.mainInstance.currentRewardElement = "";
        }


        return "";
    }

    private static String sqlText(String value) {
        // Quotes are doubled so the value stays inside its SQL literal. A null stays null, and
        // string concatenation then writes it as the text "null".
        return value == null ? null : value.replace("'", "''");
    }

}
