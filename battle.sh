#!/usr/bin/env bash
# Builds the robot and runs a headless Robocode battle of sgp.Sgp* against the sample robots
# named as arguments (default sample.MyFirstRobot), then prints Robocode's results table.
# ROUNDS sets the number of rounds (default 10).
set -euo pipefail
cd "$(dirname "$0")"
home=target/robocode
mvn -q compile dependency:copy-dependencies -DincludeGroupIds=net.sf.robocode,org.picocontainer -DoutputDirectory="$home/libs"
mkdir -p "$home/robots" "$home/config"
cp "$home"/libs/robocode.samples-*.jar "$home/robots/"
echo "robocode.options.development.path=$PWD/target/classes" > "$home/config/robocode.properties"
# Robocode caches the robots it found; the robot may have changed since.
rm -f "$home/robots/robot.database"
robots="sgp.Sgp*"
for robot in "${@:-sample.MyFirstRobot}"; do
    robots="$robots,$robot"
done
cat > "$home/sgp.battle" <<END
robocode.battleField.width=800
robocode.battleField.height=600
robocode.battle.numRounds=${ROUNDS:-10}
robocode.battle.selectedRobots=$robots
END
cd "$home"
java --add-opens=java.base/sun.net.www.protocol.jar=ALL-UNNAMED --add-opens=java.base/java.lang.reflect=ALL-UNNAMED \
    --add-opens=java.desktop/sun.awt=ALL-UNNAMED -cp "libs/*" robocode.Robocode \
    -battle "$PWD/sgp.battle" -nodisplay -nosound -results /dev/stdout
