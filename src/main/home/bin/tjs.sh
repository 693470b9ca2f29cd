#!/bin/sh
# TJS, the Trusty Job Scheduler: tjs.sh start (in the foreground) | shutdown | help
TJS_HOME=$(cd "$(dirname "$0")/.." && pwd)
JAVA="$(sed -n 's/^java_home=//p' "$TJS_HOME/config/tjs.config")/bin/java"
CP="$TJS_HOME/ext/*"
OPTS="-DAPP_HOME=$TJS_HOME/ -Djava.locale.providers=COMPAT -Duser.language=zh -Duser.country=CN"
case "${1:-start}" in
start)
	mkdir -p "$TJS_HOME/data" "$TJS_HOME/jobs" "$TJS_HOME/temp" "$TJS_HOME/logs" "$TJS_HOME/plugins"
	if [ ! -f "$TJS_HOME/data/tjs.mv.db" ]; then
		ds() { sed -n "s/^SYSDATASOURCE_DEFAULT\.$1=//p" "$TJS_HOME/config/datasource.properties"; }
		"$JAVA" -cp "$CP" org.h2.tools.RunScript -url "$(ds url)" -user "$(ds user)" -password "$(ds password)" \
			-script "$TJS_HOME/config/schema.sql" || exit 1
	fi
	exec "$JAVA" $OPTS -cp "$CP" com.garnonia.tjs.server.TrustyJobScheduler start ;;
shutdown|help)
	exec "$JAVA" $OPTS -cp "$CP" com.garnonia.tjs.server.TrustyJobScheduler "$1" ;;
*)
	echo "usage: tjs.sh start|shutdown|help"; exit 1 ;;
esac
